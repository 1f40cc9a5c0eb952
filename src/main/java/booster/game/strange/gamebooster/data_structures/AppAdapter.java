/*
 * Binds a list of AppData entries to RecyclerView rows inflated from R.layout.app_view, showing
 * each app's label and icon. At bind time each icon is redrawn into a bitmap and rescaled to a
 * size that depends on screen density; if that fails, the original drawable is shown instead. Row
 * taps go to the optional ClickListener along with the row's current adapter position.
 */
package booster.game.strange.gamebooster.data_structures;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import booster.game.strange.gamebooster.R;

import java.util.List;

public class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppViewHolder> {

    private LayoutInflater inflater;
    /**
     * Kept as given rather than copied; getItemCount and onBindViewHolder read it directly.
     */
    private List<AppData> appDataList;
    private Context context;

    private ClickListener clickListener;

    public AppAdapter(Context context, List<AppData> data) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.appDataList = data;
    }

    @NonNull
    private Bitmap getBitmapFromDrawable(@NonNull Drawable drawable) {
        // Rasterizes the drawable at its intrinsic size into an ARGB_8888 bitmap.
        // Bitmap.createBitmap throws IllegalArgumentException when a dimension is not positive, as
        // with a colour drawable whose intrinsic size is -1; onBindViewHolder catches this.
        Bitmap bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bmp;
    }

    @Override
    public int getItemCount() {
        return appDataList.size();
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        AppData appData = appDataList.get(position);
        holder.name.setText(appData.appName);
        Drawable icon = appData.icon;
        try {
            Bitmap bitmap = getBitmapFromDrawable(icon);
            float density = context.getResources().getDisplayMetrics().density;
            // Size in pixels: at density 2.0 this gives 96 px, and at density 3.0 it gives 144 px.
            int size = (int) (48 * density);
            // scala l'icona in 48x48dp
            bitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
            icon = new BitmapDrawable(context.getResources(), bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.icon.setImageDrawable(icon);
    }

    @Override
    public AppAdapter.AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.app_view, parent, false);
        return new AppViewHolder(view);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Callback for row taps; pos is the row's adapter position at the moment of the click.
     */
    public interface ClickListener {
        public void itemClick(View v, int pos);
    }

    class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView name;
        ImageView icon;

        public AppViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.textView);
            icon = itemView.findViewById(R.id.appIcon);
            // The holder handles its own clicks so it can look up its current position rather than
            // one captured at bind time.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the item was removed
            // before the tap was handled; that value is passed on unchanged.
            if (clickListener != null) clickListener.itemClick(itemView, getAdapterPosition());
        }

    }
}
