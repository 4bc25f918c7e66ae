/*
 * Shows the user's favourite programmes: each row gets a picture, a name, a type label taken from
 * typeId, the cast with a heading that depends on typeId, and favourite and comment counts. The
 * item list is the list object from the FavObjectData passed in. setItems swaps in a new caller's
 * list, and appendItems adds to the current list, which the caller who supplied it also sees.
 * getView picks a row by index, so positions must lie within that list.
 */
package com.hzy.tvmao.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.utils.ImageLoaderHelper;
import com.hzy.tvmao.utils.ui.ViewUtils;
import com.seldeno.app.R;
import com.seldeno.app.data.FavObjectData;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的信息适配器
 */
public class FavItemAdapter extends BaseAdapter
{
    private Context context;
    /**
     * The ArrayList created here is replaced at once by the constructor, which stores data.list
     * directly.
     */
    private List<FavObjectData.FavObject> items = new ArrayList<FavObjectData.FavObject>();

    public FavItemAdapter(Context context, FavObjectData data) {
        this.context = context;
        items = data.list;
    }

    /** 新增收藏的信息 */
    public void appendItems(FavObjectData data)
    {
        // Adds to whichever list was last set, which is the caller's own data.list, not a copy.
        items.addAll(data.list);
        notifyDataSetChanged();
    }

    /** 设置收藏信息 */
    public void setItems(FavObjectData data)
    {
        // Replaces the reference instead of copying, so later changes to data.list by the caller
        // change this adapter too.
        items = data.list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        // A null list gives zero rows, so getView is never asked for an item when items is null.
        if (items != null && items.size() > 0)
        {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position, not the FavObject; getItems gives the data.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = ViewUtils.inflateFromContext(R.layout.adapter_user_fav_item, context);
        }

        final FavObjectData.FavObject item = items.get(position);
        final ImageView picImage = (ImageView) ViewUtils.findViewCached(convertView, R.id.cn_user_fav_pic);
        final TextView nameText = (TextView) ViewUtils.findViewCached(convertView,R.id.cn_user_fav_item_name);
        final TextView typeText = (TextView) ViewUtils.findViewCached(convertView,R.id.cn_user_fav_item_type);
        final TextView actortextText = (TextView) ViewUtils.findViewCached(convertView,R.id.cn_user_fav_actor_title);
        final TextView actorText = (TextView) ViewUtils.findViewCached(convertView,R.id.cn_user_fav_item_actor);
        final TextView favNumText = (TextView) ViewUtils.findViewCached(convertView,R.id.cn_user_fav_favnum);
        final TextView commentText = (TextView) ViewUtils.findViewCached(convertView,R.id.cn_user_fav_commentnum);

        // The default picture is also set when pic is empty, so a reused row does not keep an old
        // image.
        if (!TextUtils.isEmpty(item.pic))
        {
            ImageLoaderHelper.getInstance().display(picImage,
                                              item.pic,
                                              R.drawable.tvwall_other_default);
        }
        else
        {
            picImage.setImageResource(R.drawable.tvwall_other_default);
        }

        nameText.setText(item.name);
        
        // Only typeId 11, 12, 51 and 13 set a type label. Any other value clears typeText.
        if(item.typeId==11)
        {
            typeText.setText("("
                    + TmApp.getInstance().getResources()
                            .getString(R.string.content_text_tvdrama)
                    + ")");
        }
        else if(item.typeId==12)
        {
            // 综艺
            
            typeText.setText("("
                    + TmApp.getInstance().getResources()
                            .getString(R.string.text_tvwall_enter)
                    + ")");
        }
        else if(item.typeId==51)
        {
            typeText.setText("("
                    + TmApp.getInstance().getResources()
                            .getString(R.string.content_text_movie)
                    + ")");
        }
        else if(item.typeId==13)
        {
            // 赛事
            typeText.setText("("
                    + TmApp.getInstance().getResources()
                            .getString(R.string.text_ufav_saishi)
                    + ")");
        }
        else
        {
            typeText.setText("");
        }
        
        // The cast heading and value are hidden together but keep their space, so row height does
        // not change between items.
        if(!TextUtils.isEmpty(item.cast))
        {
            actortextText.setVisibility(View.VISIBLE);
            actorText.setVisibility(View.VISIBLE);
            actorText.setText(item.cast);
        }
        else
        {
            actortextText.setVisibility(View.INVISIBLE);
            actorText.setVisibility(View.INVISIBLE);
        }
        
        // The heading depends on typeId: 11 and 51 use the main-actor string, 13 clears it, and
        // any other value, 12 included, uses the text_ufav_zcr string. So for typeId 13 with a
        // cast, the cast shows with an empty heading.
        switch (item.typeId) {
            case 11:
            case 51:
                actortextText.setText(TmApp.getInstance().getResources().getString(R.string.text_ufav_mainactor));
                break;
            case 13:
                actortextText.setText("");
                break;
            
            default:
                actortextText.setText(TmApp.getInstance().getResources().getString(R.string.text_ufav_zcr));
                break;
        }

        // The counts are shown as plain numbers; a value of 0 shows as "0".
        favNumText.setText(String.valueOf(item.num));
        commentText.setText(String.valueOf(item.cnum));

        return convertView;
    }

    /**
     * Returns the live list the adapter draws from, not a copy.
     */
    public List<FavObjectData.FavObject> getItems()
    {
        return this.items;
    }
}
