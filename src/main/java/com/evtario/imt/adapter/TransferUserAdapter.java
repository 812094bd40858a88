/*
 * Shows a list of user JSON objects, one row per entry, each with an id, a name and an
 * organisation name. onCreateViewHolder inflates user_item, and the holder looks up its three text
 * views once. onBindViewHolder then copies the entry's fields into those views.
 */
package com.evtario.imt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evtario.imt.R;

import java.util.List;

public class TransferUserAdapter extends RecyclerView.Adapter<TransferUserAdapter.MyViewHolder>{

    public TransferUserAdapter(Context ctx, List<JSONObject> list){
        this.ctx = ctx;
        this.list = list;
        inflater = LayoutInflater.from(ctx);
    }


    /**
     * Held by reference; getItemCount and onBindViewHolder read it directly.
     */
    private Context ctx;
    private List<JSONObject> list;
    private LayoutInflater inflater;
    class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView userId;
        private TextView realName;
        private TextView organiseName;


        public MyViewHolder(View view){
            super(view);
            userId = (TextView)view.findViewById(R.id.userId);
            realName = (TextView)view.findViewById(R.id.realName);
            organiseName = (TextView)view.findViewById(R.id.organiseName);


        }
    }
    /**
     * 相当于BaseAdapter中的getView方法
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public TransferUserAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //获取layout中的视图并通过ViewHolder包装
        View view = inflater.inflate(R.layout.user_item, parent, false);
        TransferUserAdapter.MyViewHolder holder = new TransferUserAdapter.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        try {
            // Keys differ from the view names: surName fills realName and orgName fills
            // organiseName.
            JSONObject json = list.get(i);
            myViewHolder.userId.setText(json.getString("userId"));
            myViewHolder.realName.setText(json.getString("surName"));
            myViewHolder.organiseName.setText(json.getString("orgName"));
        }catch(Exception e){
            // Any exception is printed and skipped, so the row keeps whatever text its views
            // already had.
            e.printStackTrace();
        }
    }

    /**
     * 获取item数量，类似于BaseAdapter中的getCount方法
     * @return
     */
    @Override
    public int getItemCount() {
        // The count follows the shared list, so the list must not be null.
        return list.size();
    }
}
