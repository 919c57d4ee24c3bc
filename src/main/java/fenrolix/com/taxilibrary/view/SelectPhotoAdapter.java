/*
 * Shows a list of Bitmap items as image rows: the base adapter calls createCustomViewHolder to
 * inflate each item layout into a PhotoHolder, then bindCustomViewHolder puts the bitmap at that
 * position into the holder's image view.
 */
package fenrolix.com.taxilibrary.view;

import android.graphics.Bitmap;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import fenrolix.com.taxilibrary.R;
import fenrolix.com.taxilibrary.activitys.BaseActivity;

public class SelectPhotoAdapter extends BaseAdapter<Bitmap,SelectPhotoAdapter.PhotoHolder>{

    private static final String TAG = "BusLineAdapter";
    private String selectCityName;
    private BaseActivity mActivity;

    public void setSelectCityName(String selectCityName){
        this.selectCityName = selectCityName;
    }

    public SelectPhotoAdapter(BaseActivity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    public int getCustomViewType(int position) {
        // Every position reports type 0, so createCustomViewHolder can ignore viewType and always
        // build the same holder.
        return 0;
    }

    @Override
    public PhotoHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new PhotoHolder(parent,R.layout.item_suggest_add_photo);
    }

    @Override
    public void bindCustomViewHolder(PhotoHolder holder, int position) {
        // The image is set on every bind, replacing whatever bitmap the holder showed for an
        // earlier position.
        holder.photo.setImageBitmap(getItem(position));
        //添加图片
        holder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    class PhotoHolder extends BaseHolder{
        public View root;
        public ImageView photo;

        public PhotoHolder(ViewGroup parent, @LayoutRes int resId) {
            super(parent, resId);
            // The image view is found once in the inflated layout, so each bind can use the field
            // directly.
            photo = (ImageView) getView(R.id.iv_suggest_image_view);
        }
    }

}
