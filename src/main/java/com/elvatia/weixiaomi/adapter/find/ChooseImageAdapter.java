/*
 * Drives a photo-picking grid in which the chosen photos fill the first cells and, while fewer
 * than selectMax are chosen, one extra trailing cell acts as an add button. getItemCount and
 * isShowAddItem decide whether that cell exists, getItemViewType tags it, and onBindViewHolder
 * draws either the add icon or a photo with its delete button. Taps leave through two listener
 * interfaces: the add cell asks for storage and camera permissions and then calls
 * onAddPicClickListener, while photo and delete taps report the position to OnItemClickListener.
 * The caller keeps the photo list and hands it in with setList.
 */
package com.elvatia.weixiaomi.adapter.find;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.apkfuns.logutils.LogUtils;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.util.ImageLoadUtils;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;
import java.util.List;

public class ChooseImageAdapter extends RecyclerView.Adapter<ChooseImageAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Starts empty so counting works before setList is called; after that it holds the caller's
     * own list rather than a copy.
     */
    private List<Photo> list = new ArrayList<>();
    protected OnItemClickListener mItemClickListener;
    /**
     * Upper bound on photos; once the list reaches this count the add cell disappears.
     */
    private int selectMax = 9;
    private Context context;
    public int listSize=0;

    private onAddPicClickListener mOnAddPicClickListener;
    public interface onAddPicClickListener {
        void onAddPicClick();
    }
    /**
     * View type of the trailing add cell, while TYPE_PICTURE marks a photo cell.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;


    public ChooseImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }


    //图片张数
    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Only replaces the reference and redraws nothing, so the caller has to notify the adapter
     * after changing the data.
     */
    public void setList(List<Photo> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, three photos give four cells, the last being the add cell, and nine
        // photos give nine cells with no add cell.
        if (list.size() < selectMax) {
            return list.size() + 1;
        }else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.adapter_image_item, parent, false);

        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    private boolean isShowAddItem(int position) {
        // The add cell sits right after the last photo, so its position equals the photo count;
        // with no photos it is at position 0.
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Each branch sets the delete button's visibility, because a recycled holder may come from
        // the other cell type.
        if (getItemViewType(position) == TYPE_CAMERA) {
           viewHolder.mImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.release));
            viewHolder.ll_del.setVisibility(View.INVISIBLE);

            viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPower();
                    // Permissions are requested first, but the add listener is called at once
                    // without waiting for the user's answer; this listener must be non-null.
                    mOnAddPicClickListener.onAddPicClick();
                }
            });

        } else {
            viewHolder.ll_del.setVisibility(View.VISIBLE);
            viewHolder.ll_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time so that it reflects removals made since
                    // binding; an item listener must be set before any delete tap.
                    int adapterPosition = viewHolder.getAdapterPosition();
                    mItemClickListener.onItemDeleteClick(v, adapterPosition);
                }
            });

            // Photo cells use the position directly as the list index, which works because the add
            // cell only ever follows the photos.
            String path = list.get(position).path;
            ImageLoadUtils.loadImage(context, viewHolder.mImg,  R.color.white, path, 2);

            // The tap on the whole cell is wired only when a listener exists at bind time.
            if (mItemClickListener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = viewHolder.getAdapterPosition();
                        mItemClickListener.onItemClick(adapterPosition, v);
                    }
                });
            }
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
       LinearLayout ll_del;

        public ViewHolder(View itemView) {
            super(itemView);
            mImg = itemView.findViewById(R.id.fiv);
            ll_del = itemView.findViewById(R.id.ll_del);
        }
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);

        void onItemDeleteClick(View v, int position);
    }


    public void getPower() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The context must be an Activity for this cast, and request code 1 identifies the
            // answer in that Activity's permission callback. Below Android 6.0 nothing is asked,
            // because permissions are granted at install there.
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,},
                    1);
        }
    }


    /**
     * Hides the soft keyboard for whichever view of the Activity has focus. It does nothing for a
     * null context or when no view has focus, and the context must be an Activity.
     */
    public void hideKeyboard(Context context) {
        if (context != null) {
            Activity activity = (Activity) context;
            View view = activity.getCurrentFocus();
            if (view != null) {
                LogUtils.d("hideKeyboard走了");
                InputMethodManager imm;
                imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(
                        view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
