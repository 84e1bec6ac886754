/*
 * Binds a list of AnimalItem entries to grid cells, each showing the item's picture as a
 * thumbnail. The adapter keeps the caller's list, not a copy. Each image name is resolved to a
 * drawable id only when its cell is bound.
 */
package ralrirex.nama.binatang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ralrirex.nama.binatang.R;
import ralrirex.nama.binatang.data.AnimalItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class AnimalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<AnimalItem> items = new ArrayList<AnimalItem>();
    Context context;

    public AnimalAdapter(Context context, List<AnimalItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int animalImageResId = 0;
        // getIdentifier returns 0 when no drawable has that name.
        animalImageResId = context.getResources().getIdentifier(items.get(position).getImage(), "drawable", context.getPackageName());
        // The image is scaled to 200 by 200 pixels, with a half-size thumbnail shown first.
        Glide.with(context)
                .load(animalImageResId)
                .thumbnail(0.5f)
                .override(200,200)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(((AnimalViewHolder) holder).thumbnail);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        // Every holder is an AnimalViewHolder, which makes the cast in onBindViewHolder valid.
        return new AnimalViewHolder(itemView);
    }

    public static class AnimalViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        public AnimalViewHolder (View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.item_img);
        }
    }
}
