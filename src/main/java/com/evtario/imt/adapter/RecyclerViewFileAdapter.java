/*
 * Shows a list of attachment JSON objects as rows with a name and an optional size, and passes row
 * taps on to the hosting ProcessDetailActivity. onBindViewHolder fills each row and records its
 * position in the holder. The holder's click listener later reads that position to build a map of
 * fileName, downloadPath and, only under version "900", fileSize, which it attaches to the clicked
 * view as its tag. Both paths share the static MyApplication.cdgVersion, which is loaded once from
 * the shared_pre_user_info preferences with "820" as the fallback.
 */
package com.evtario.imt.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evtario.imt.R;
import com.evtario.imt.activity.ProcessDetailActivity;
import com.evtario.imt.util.MyApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecyclerViewFileAdapter extends RecyclerView.Adapter<RecyclerViewFileAdapter.MyViewHolder>{
    private Context ctx;
    private List<JSONObject> list;
    private LayoutInflater inflater;
    class MyViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout file_item_linear;
        public TextView file_name;
        public TextView file_size;
        /**
         * Set by onBindViewHolder on each bind, and used by the click listener to pick the row's
         * JSON object; before any bind it is 0.
         */
        public int position;

        /**
         * This field initializer runs when the holder is built and reads the outer adapter's ctx,
         * so the constructor must already have set ctx.
         */
        SharedPreferences sp = ctx.getSharedPreferences("shared_pre_user_info",Context.MODE_PRIVATE);
        public MyViewHolder(View view){
            super(view);
            file_name = (TextView)view.findViewById(R.id.file_name);
            file_size = (TextView)view.findViewById(R.id.file_size);
            file_item_linear = (LinearLayout)view.findViewById(R.id.file_item_linear);
            file_item_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Map map = new HashMap();

                        map.put("fileName",list.get(position).getString("fileName")); //附件名称
                        if (MyApplication.cdgVersion == null){
                            // Loaded only while no code has set the static value yet; a missing
                            // preference gives "820".
                            MyApplication.cdgVersion = sp.getString("cdgVersion","820");
                        }
                        if ("900".equals(MyApplication.cdgVersion)){
                            map.put("fileSize",list.get(position).getString("fileSize")); //附件大小
                        } else {
                            // Under any version other than "900", the map gets no fileSize and the
                            // row's size view is hidden on tap.
                            file_size.setVisibility(View.GONE);
                        }
                        map.put("downloadPath",list.get(position).getString("downloadPath")); //附件地址
                        // The map reaches ProcessDetailActivity.onClick through the view's tag.
                        // ctx must be that activity, otherwise the cast throws and the exception
                        // is only printed.
                        view.setTag(map);
                        ((ProcessDetailActivity)ctx).onClick(view);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }
    public RecyclerViewFileAdapter(Context ctx, List<JSONObject> list){
        this.ctx = ctx;
        this.list = list;
        inflater = LayoutInflater.from(ctx);
    }
    /**
     * 相当于BaseAdapter中的getView方法
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //获取layout中的视图并通过ViewHolder包装
        View view = inflater.inflate(R.layout.file_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    /**
     * 绑定数据
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            // 根据版本号，显示不同的界面
            SharedPreferences sharedPreferences = ctx.getSharedPreferences("shared_pre_user_info",Context.MODE_PRIVATE);
            holder.file_name.setText(list.get(position).getString("fileName"));
            // setMaxWidth takes pixels, so the name is capped at 250 px whatever the screen
            // density.
            holder.file_name.setMaxWidth(250);
            if (MyApplication.cdgVersion == null){
                MyApplication.cdgVersion = sharedPreferences.getString("cdgVersion","820");
            }
            if ("900".equals(MyApplication.cdgVersion)) {
                // For other versions the size text is left unchanged.
                holder.file_size.setText(list.get(position).getString("fileSize"));
            }
            // Recycled holders get the new position on every bind, which keeps taps pointing at
            // the row now shown.
            holder.position = position;
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取item数量，类似于BaseAdapter中的getCount方法
     * @return
     */
    @Override
    public int getItemCount() {
        // The list is held by reference, so this is its current size.
        return list.size();
    }
}
