/*
 * Lists articles in two row layouts: type 0 has a single picture, and type 1 has a three-column
 * grid of cover photos. The multi-item base adapter chooses the layout for each row. Each row
 * shows the title, seed, publish time, coin reward and click count. Tapping the row, or any photo
 * in the grid, builds a detail URL from the article id and opens ArticleBrowserActivity with it
 * under the "url" extra.
 */
package com.yx.tqyj.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yx.tqyj.R;
import com.yx.tqyj.activities.ArticleBrowserActivity;
import com.yx.tqyj.bean.articles.ArticleBean;
import com.yx.tqyj.util.LogUtil;
import com.yx.tqyj.view.NestedScrollRecyclerView;

import java.util.List;

public class ArticleListAdapter extends BaseMultiItemQuickAdapter<ArticleBean, BaseViewHolder> {
    public static final String ARTICLE_SERVICE_URL = "https://articles.example/";

    public ArticleListAdapter(List<ArticleBean> data) {
        super(data);
        // The type number registered here must match the type each ArticleBean reports, or the
        // base adapter finds no layout for that row.
        addItemType(0, R.layout.item_single_picture_article);
        addItemType(1, R.layout.item_more_picture_article);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleBean item) {
        TextView tv_article_title = helper.getView(R.id.tv_article_title);
        TextView tv_article_send = helper.getView(R.id.tv_article_send);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_article_reward = helper.getView(R.id.tv_article_reward);
        TextView tv_article_operation = helper.getView(R.id.tv_article_operation);
        TextView tv_click_number = helper.getView(R.id.tv_click_number);
        FrameLayout sg_ad_layout = helper.getView(R.id.sg_ad_layout);

        tv_article_title.setText(item.getTitle());

        tv_article_title.setText(item.getTitle());
        tv_article_send.setText(item.getSeed());
        tv_time.setText(item.getPublished_at());
        tv_article_reward.setText(item.getArticle_coin());
        tv_click_number.setText(item.getView() + "人点击");

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openArticleDetail(mContext, getH5ArticleDetailUrl(item.getId()));
            }
        });
        try {

            LogUtil.e("helper.getLayoutPosition(): " + helper.getLayoutPosition());
            int positionViewType = (helper.getLayoutPosition() + 1) % 2;
        } catch (Exception e) {

        }
        // Type 0 rows look up their single image; other types get the photo grid.
        if (getItemViewType(helper.getLayoutPosition()) == 0) {
            ImageView iv_photo = helper.getView(R.id.iv_photo);
        } else {
            NestedScrollRecyclerView rv_photo = helper.getView(R.id.rv_photo);

            // reuse the photo adapter cached in the view's tag
            ArticlePhotoAdapter adapter;
            // The photo adapter is kept in the RecyclerView's tag, so a recycled row reuses it
            // instead of creating one per bind.
            if (rv_photo.getTag() == null) {
                adapter = new ArticlePhotoAdapter(mContext, R.layout.item_article_photo);
            } else {
                adapter = (ArticlePhotoAdapter) rv_photo.getTag();
            }
            rv_photo.setLayoutManager(new GridLayoutManager(mContext, 3));
            rv_photo.setAdapter(adapter);
            rv_photo.setTag(adapter);

            // setNewData swaps in this article's covers, replacing the photos a reused adapter
            // held for an earlier row.
            adapter.setNewData(item.getCover());
            // The listener is replaced on each bind, so photo taps open the article currently
            // bound rather than an earlier one.
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    openArticleDetail(mContext, getH5ArticleDetailUrl(item.getId()));
                }
            });
        }
    }

    public static String getH5ArticleDetailUrl(String id) {
        // E.g. id "42" gives the service URL followed by "news/42"; a null id appends the text
        // "null".
        return ARTICLE_SERVICE_URL + "news/" + id;
    }

    public static void openArticleDetail(Context mContext, String url) {
        Intent intent = new Intent(mContext, ArticleBrowserActivity.class);
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }
}
