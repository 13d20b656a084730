/*
 * List adapter for a user's uploads. Each row is built from a HotspotDetail and shows a type
 * label, id, content, city, avatar and photo. Rows reuse convertView, with a ShareViewHolder kept
 * in the view tag, so getView must set every field on each call. City and avatar URL come from the
 * constructor or, when null, from AppConfig on the first bind, and are then cached.
 */
package com.yy.mylife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.mylife.R;
import com.yy.mylife.auth.AppConfig;
import com.yy.mylife.helper.AppUtils;
import com.yy.mylife.hotspot.HotspotDetail;

import java.util.ArrayList;

public final class ShareListAdapter extends BaseAdapter {
    /**
     * Every element must be a HotspotDetail, because getView casts each one.
     */
    private ArrayList items;
    private Context context;
    private LayoutInflater inflater;
    private String cityName;
    private String avatarUrl;
    
    public ShareListAdapter(Context context, ArrayList items, String cityName, String userImage) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
        this.cityName = cityName;
        this.avatarUrl = userImage;
    }
    
    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    /**
     * The position doubles as the id, so ids are not stable when the list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        
    	HotspotDetail eventItem = (HotspotDetail) this.items.get(position);
        ShareViewHolder viewHolder;
        // A new row is inflated and its views are looked up once. Recycled rows take the holder
        // from their tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.mine_share_item, null);
            viewHolder = new ShareViewHolder(this, (ImageView)convertView.findViewById(R.id.avatar), 
            	(ImageView)convertView.findViewById(R.id.photo), (TextView)convertView.findViewById(R.id.head), 
            	(TextView)convertView.findViewById(R.id.share_id), (TextView)convertView.findViewById(R.id.share_city), 
            	(TextView)convertView.findViewById(R.id.share_content));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ShareViewHolder) convertView.getTag();
        }
        
        // imageUrl doubles as the type marker. Exactly "SHARE" picks the share label; anything
        // else, null included, picks the hotspot label.
        viewHolder.typeView.setText(("SHARE".equals(eventItem.getImageUrl()))?
        		this.context.getResources().getString(R.string.mine_upload_share): this.context.getResources().getString(R.string.mine_upload_hotspot));
        viewHolder.idView.setText(eventItem.getId());
        viewHolder.contentView.setText(eventItem.getContent());
        
        // Only null triggers the AppConfig fallback, and the result is cached in the field. An
        // empty string is kept, and later AppConfig changes are not seen.
        if(this.cityName==null) this.cityName = AppConfig.getInstance().city;
        viewHolder.cityView.setText(this.cityName);
        if(this.avatarUrl==null) this.avatarUrl = AppConfig.getInstance().avatarUrl;
        // A null or blank avatar URL shows the default head photo. Otherwise AppUtils.loadImage is
        // called with the URL, passing the head photo drawable along.
        if(this.avatarUrl!=null&&!"".equals(this.avatarUrl.trim())) {
        	AppUtils.loadImage(this.context, this.avatarUrl, viewHolder.avatarView, R.drawable.headphoto);
        } else {
        	viewHolder.avatarView.setImageResource(R.drawable.headphoto);
        }
        
        // The title field carries the photo address. When it is blank, a recycled row must be
        // given the loading drawable, or it would keep the previous row's photo.
        if(eventItem.getTitle()!=null&&!"".equals(eventItem.getTitle().trim())) {
            com.squareup.picasso.Picasso.with(this.context).load(eventItem.getTitle()).placeholder(R.drawable.loading).into(viewHolder.photoView);
        } else {
        	viewHolder.photoView.setImageResource(R.drawable.loading);
        }
        
        // A new listener is created on every bind, including for recycled rows.
        viewHolder.avatarView.setOnClickListener(new EmptyClickListener(this));
        
        return convertView;
    }
}
