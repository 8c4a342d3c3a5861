/*
 * Sizes each article photo cell to a third of the screen width minus 38 dp. The width is computed
 * once in the constructor, and convert only applies it to the image view.
 */
package com.yx.tqyj.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yx.tqyj.R;

public class ArticlePhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    int screenWidth=0;
    int viewWidth=0;

    public ArticlePhotoAdapter(Context context, int layoutResId) {
        super(layoutResId);
        screenWidth=getScreenWidth(context);
        // E.g. at 1080 px wide and density 3, 38 dp is 114 px, so each cell is (1080-114)/3 = 322
        // px.
        viewWidth=(screenWidth-dip2px(context,38f))/3;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

            ImageView imageView=helper.getView(R.id.iv_article_photo);

            imageView.getLayoutParams().width=viewWidth;
    }

    int getScreenWidth(Context context){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    };

    int dip2px(Context context, Float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 38 × 2.75 = 104.5, plus
        // 0.5 gives 105.
        return (int) (dpValue * scale + 0.5f);
    }
}
