/*
 * Serves pages to ViewPager2 from a list of fragments. When a non-empty id list is given, its
 * entries become the page ids in place of positions, so the pager can tell which fragments to keep
 * after setListData.
 */
package com.yx.tqyj.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.yx.tqyj.http.DataUtils;

import java.util.List;

public class ViewPage2FragmentAdapter extends FragmentStateAdapter {
    private List<Fragment> mListData;
    private List<Integer> itemIdList;

    public ViewPage2FragmentAdapter(@NonNull Fragment fragment, List<Fragment> data) {
        super(fragment);
        this.mListData = data;
    }

    public ViewPage2FragmentAdapter(@NonNull Fragment fragment, List<Fragment> data, List<Integer> itemIdList) {
        super(fragment);
        this.mListData = data;
        // itemIdList needs an entry for each fragment position, since getItemId indexes it
        // directly.
        this.itemIdList = itemIdList;
    }

    public void setListData(List<Fragment> data){
        this.mListData = data;
        // Without custom ids, positions serve as ids, so a page already created at a position that
        // still exists is reused rather than taken from the new list.
        this.notifyDataSetChanged();
    }

    @Override
    public Fragment createFragment(int position) {
        return mListData.get(position);
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    @Override
    public long getItemId(int position) {
        if (!DataUtils.isListEmpty(itemIdList))
            return itemIdList.get(position);
        else
            return super.getItemId(position);
    }

    @Override
    public boolean containsItem(long itemId) {
        // With custom ids, a page is still held while its id is in the list.
        if (!DataUtils.isListEmpty(itemIdList))
            return itemIdList.contains((int) itemId);
        else
            return super.containsItem(itemId);
    }
}
