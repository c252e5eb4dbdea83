/*
 * Shows a list of image URIs as grid cells. Each cell is loaded with Glide, and taps and long
 * presses on the image go to a listener along with the cell's overlay view and bound position. The
 * list is kept by reference. update swaps it out and redraws every cell, while addListItem and
 * removePhoto change the same list in place. removePhoto deletes the file before touching the
 * list.
 */
package com.velnemex.editorfotos.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velnemex.editorfotos.R;
import com.velnemex.editorfotos.util.FileUtil;

import java.util.List;

public class ImagesRecyclerViewAdapter extends RecyclerView.Adapter<ImagesRecyclerViewAdapter.RecyclerViewHolders> {
  private List<Uri> mListUris;
  private Context mContext;
  private ImagesOnClickListener mListener;

  public ImagesRecyclerViewAdapter(Context context, List<Uri> itemList, ImagesOnClickListener listener) {
    super();
    this.mListUris = itemList;
    this.mContext = context;
    this.mListener = listener;
  }

  public void update(List<Uri> itemList) {
    this.mListUris = itemList;
    this.notifyDataSetChanged();
  }

  @Override
  public RecyclerViewHolders onCreateViewHolder(ViewGroup parent,  int viewType) {
    View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_grid, null);
    return new RecyclerViewHolders(layoutView);
  }

  @Override
  public void onBindViewHolder(final RecyclerViewHolders holder, final int position) {
    Uri item = mListUris.get(position);
    // Glide first shows a thumbnail at half the target size, then the full image, and caches both
    // the source and the resized result on disk.
    Glide.with(mContext).load(item)
            .thumbnail(  0.5f)
            .crossFade()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(holder.imageItem);
    if ( mListener != null ){
      holder.imageItem.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Passes the position captured when this cell was bound, not one looked up at click
          // time.
          mListener.onClickImage(holder.selectedView, position);
        }
      });
    }
    if ( mListener != null ){
      holder.imageItem.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
          mListener.onLongClickImage(holder.selectedView, position);
          // Returning true consumes the long press, so a click is not also delivered for the same
          // touch.
          return true;
        }
      });
    }
  }

  @Override
  public int getItemCount() {
    return mListUris.size();
  }

  /* Extra method to add an object to your adapter */
  public void addListItem(Uri value, int position) {
    mListUris.add(value);
    notifyItemInserted(position);
  }

  /* Extra method to remove object from the adapter */
  public boolean removePhoto(Uri uri) {
    // The URI is removed from the list only when the file deletion succeeds, and the returned flag
    // reports whether that happened.
    boolean result = FileUtil.deleteFile(uri);
    if (result)
      mListUris.remove(uri);
    return result;
  }

  public class RecyclerViewHolders extends RecyclerView.ViewHolder {
    public ImageView imageItem;
    /**
     * This view is never changed here; it is only handed to the listener with each tap or long
     * press.
     */
    public View selectedView;

    public RecyclerViewHolders(View itemView) {
      super(itemView);
      imageItem = itemView.findViewById(R.id.img_item);
      selectedView = itemView.findViewById(R.id.selected);
    }
  }

  /**
   * Both callbacks receive the cell's overlay view and the position it was bound at.
   */
  public interface ImagesOnClickListener {
    void onClickImage(View selectedView, int position);
    void onLongClickImage(View selectedView, int position);
  }
}
