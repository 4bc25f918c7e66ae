/*
 * Shows the user's favourite channels: for each ChannelInfo it binds a logo, a name, an optional
 * channel number and a pay or HD badge, and gives the monitor button a PannelKeyClickListener for
 * that position. The adapter reads and changes the list returned by channels.getList(), which
 * belongs to the ChannelListData passed in. Changes to that list show up in the caller's object,
 * and the caller's changes show up here. addChannels and setChannels change that list in place and
 * then call notifyDataSetChanged.
 */
package com.hzy.tvmao.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.model.legacy.api.data.ChannelListData;
import com.hzy.tvmao.utils.ImageLoaderHelper;
import com.hzy.tvmao.utils.ui.ImageUrls;
import com.hzy.tvmao.utils.ui.ViewUtils;
import com.seldeno.app.R;

import java.util.List;

/**
 * 用户收藏频道的适配器
 */
public class FavChannelAdapter extends BaseAdapter
{
    Device device;
    private Context context;
    /**
     * The empty ChannelListData created here is always replaced by the constructor argument.
     */
    ChannelListData channels = new ChannelListData();

    public FavChannelAdapter(Context context, ChannelListData channels, Device device) {
        this.context = context;
        this.channels = channels;
        this.device = device;
    }

    @Override
    public int getCount()
    {
        // A null or empty list gives zero rows.
        if (channels.getList() != null && channels.getList().size() > 0)
        {
            return channels.getList().size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position, not the ChannelInfo; use getChannelItems for the data.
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
            // Views are reused, so every field below is set on each bind, including the hidden
            // states.
            convertView = ViewUtils.inflateFromContext(R.layout.adapter_user_fav_channel, context);
        }

        final ImageView picImage = (ImageView) ViewUtils.findViewCached(convertView,
                R.id.user_fav_item_img);
        final TextView nameText = (TextView) ViewUtils.findViewCached(convertView,
                R.id.user_fav_item_tvname);
        final TextView numText = (TextView) ViewUtils.findViewCached(convertView,
                R.id.user_fav_item_channelnum);
        final ImageView hdImage = (ImageView) ViewUtils.findViewCached(convertView,
                R.id.user_fav_hdicon);
        final View frameNumFrame = ViewUtils.findViewCached(convertView,
                R.id.user_fav_item_frame_channelnum);
        final ImageView monitorImage = (ImageView) ViewUtils.findViewCached(convertView,
                R.id.user_fav_imgbtn_monitor);

        ChannelInfo info=channels.getList().get(position);
        // When numbers are hidden, the number frame is GONE and frees its space, while numText
        // stays INVISIBLE and is cleared.
        if(channels.isNumberShown()){
            numText.setVisibility(View.VISIBLE);
            numText.setText(String.valueOf(info.num));
            frameNumFrame.setVisibility(View.VISIBLE);
        } else {
            numText.setVisibility(View.INVISIBLE);
            numText.setText("");
            frameNumFrame.setVisibility(View.GONE);
        }
        // An empty or null logo falls back to the default image, so a reused row never keeps the
        // previous channel's logo.
        if (!TextUtils.isEmpty(info.logo))
        {
            ImageLoaderHelper.getInstance().display(
                    picImage, 
                    ImageUrls.imageUrl(info.logo), 
                    R.drawable.default_channel);
        }
        else
        {
            picImage.setImageResource(R.drawable.default_channel);
        }
        nameText.setText(info.name);
        
        // 设置频道收费/高清标识
        if (info.fee == 1)//付费
        {
            hdImage.setImageResource(R.drawable.tvwall_pay);
            hdImage.setVisibility(View.VISIBLE);

        }
        else if(info.hd==0){
                hdImage.setVisibility(View.INVISIBLE);
        }
        else {
            hdImage.setImageResource(R.drawable.tvwall_hd);
            hdImage.setVisibility(View.VISIBLE);
        }
            // A new listener is created for each bind with this row's position.
            monitorImage.setOnClickListener(new PannelKeyClickListener(this,position));
        return convertView;
    }

    /** 添加用户的收藏频道 */
    public void addChannels(ChannelListData data)
    {
        // Appends to the shared list, so an object returned earlier by getChannels sees the new
        // items too.
        channels.getList().addAll(data.getList());
        notifyDataSetChanged();
    }

    /** 重新设置用户收藏的频道 */
    public void setChannels(ChannelListData data)
    {
        // Clears and refills the current list in place rather than replacing the object, so
        // references from getChannelItems stay valid.
        channels.getList().clear();
        channels.getList().addAll(data.getList());
        notifyDataSetChanged();
    }

    public List<ChannelInfo> getChannelItems()
    {
        // Returns the live list, not a copy; changes made to it need notifyDataSetChanged to
        // appear.
        return channels.getList();
    }
    public ChannelListData getChannels(){
        return channels;
    }
}
