/*
 * Lists the games saved through SharedPreferencesManager, lets the user add one through the system
 * activity picker, and launches a tapped game by its package's launch intent. onCreate builds the
 * list with showGames, and onActivityResult appends the picked package, saves the whole list and
 * calls showGames again, so games always follows the adapter's order. Ad handlers are made only
 * when the user isn't premium, and itemClick treats a null backfillHandler as the sign to skip the
 * interstitial. onCreate always ends by calling SerAler.prepare.
 */
package booster.game.strange.gamebooster;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import booster.game.strange.gamebooster.data_structures.AppAdapter;
import booster.game.strange.gamebooster.data_structures.AppData;
import booster.game.strange.handling.AdMobHandler;
import booster.game.strange.handling.BackfillHandler;
import booster.game.strange.handling.FacebookHandler;
import booster.game.strange.prom.SerAler;

import java.util.Collections;
import java.util.List;

/**
 * Shows the saved games and starts the one that is tapped, after an interstitial for users who
 * aren't premium.
 */
public class MainActivity extends Activity implements AppAdapter.ClickListener {
    /**
     * Request code for the picker; onActivityResult ignores any result that carries another code.
     */
    private static final int PICK_GAME = 1;
    private static final String FACEBOOK_INTERSTITIAL_ID = "YOUR_FACEBOOK_INTERSTITIAL_ID";
    private static final String FACEBOOK_BANNER_ID = "YOUR_FACEBOOK_BANNER_ID";
    private static final String ADMOB_INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_ID";
    private static final String ADMOB_BANNER_ID = "YOUR_ADMOB_BANNER_ID";

    private RecyclerView list;
    /**
     * The list last handed to the adapter, so a tapped position indexes it directly; every
     * showGames replaces it.
     */
    private List<AppData> games;
    private AdMobHandler adMobHandler;
    private BackfillHandler backfillHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        showGames();

        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
                // ACTION_PICK_ACTIVITY lists the activities matching the MAIN/LAUNCHER intent
                // given in EXTRA_INTENT, and returns the chosen one's component.
                startActivityForResult(new Intent(Intent.ACTION_PICK_ACTIVITY).putExtra(Intent.EXTRA_INTENT, launcher), PICK_GAME);
            }
        });

        if (!SharedPreferencesManager.isPremium(this)) {
            adMobHandler = new AdMobHandler(this, ADMOB_INTERSTITIAL_ID, ADMOB_BANNER_ID);
            backfillHandler = new BackfillHandler(this, new FacebookHandler(this, FACEBOOK_INTERSTITIAL_ID, FACEBOOK_BANNER_ID), adMobHandler);
            backfillHandler.showBanner(findViewById(R.id.banner));
        }

        new SerAler().prepare(this);
    }

    private void showGames() {
        games = SharedPreferencesManager.getGamesAppDatas(this);
        // Collections.sort needs AppData to be Comparable, so its compareTo sets the row order;
        // the tests expect that order to follow app names.
        Collections.sort(games);
        AppAdapter adapter = new AppAdapter(this, games);
        adapter.setClickListener(this);
        list.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_GAME || resultCode != RESULT_OK) return;
        AppData picked = new AppData();
        picked.packageName = data.getComponent().getPackageName();
        // Appended without looking for an existing entry; the whole list is then saved and
        // reloaded, so it comes back sorted.
        games.add(picked);
        SharedPreferencesManager.putGamesAppDatas(this, games);
        showGames();
    }

    @Override
    public void itemClick(View v, int pos) {
        final String packageName = games.get(pos).packageName;
        Runnable startGame = new Runnable() {
            @Override
            public void run() {
                startActivity(getPackageManager().getLaunchIntentForPackage(packageName));
            }
        };
        // Null only for premium users, because onCreate makes no handler for them; the game then
        // starts at once with no ad.
        if (backfillHandler == null) {
            startGame.run();
            return;
        }
        // The same runnable goes to the close listener and to AdMob's error runnable, and both are
        // set before showInterstitial, so whichever callback fires already has it.
        backfillHandler.setOnCloseInterstitialListener(startGame);
        adMobHandler.setOnInterstitialErrorRunnable(startGame);
        backfillHandler.showInterstitial();
    }
}
