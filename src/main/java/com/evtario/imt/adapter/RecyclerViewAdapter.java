/*
 * Shows approval-flow rows held as fastjson JSONObjects; the constructor's type changes the date
 * label and whether the applicant line is shown. A tap turns the row into a Map and passes it,
 * serialized under "item", to ProcessDetailActivity. The Map holds flowId, the list type and a
 * flowType number derived from formType. MyApplication.flowclickable blocks repeat taps once a
 * detail screen has been launched. addAllData appends, which suits paged loading, and clearData
 * empties the list before a reload.
 */
package com.evtario.imt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evtario.imt.R;
import com.evtario.imt.activity.ProcessDetailActivity;
import com.evtario.imt.util.MyApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private List<JSONObject> dataList = new ArrayList<>();
    private Context mContext;
    /**
     * Type 3 hides the applicant line. Types 1 and 3 label the date as application time, and type
     * 2 labels it as approval time.
     */
    private int type;

    public RecyclerViewAdapter(Context context,int type) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.type = type;
    }

    public void addAllData(List<JSONObject> list) {
        // Appends to what is already shown; call clearData first to replace the contents.
        dataList.addAll(list);
        notifyDataSetChanged();
    }
    public void clearData(){
        dataList.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.process_item, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Any exception while binding is only logged, and the row keeps whatever text it held
        // before the failure.
        try {
            JSONObject jsonObject = dataList.get(position);
            holder.flow_name.setText(jsonObject.getString("formType"));
            if (type == 3) {
                holder.applicant_linear.setVisibility(View.GONE);
            }else {
                holder.applicant_linear.setVisibility(View.VISIBLE);
            }
            holder.applicant.setText(jsonObject.getString("apperName"));
            if (type == 1 || type == 3) {
                holder.date_tv.setText("申请时间:");
            } else if (type == 2){
                holder.date_tv.setText("审批时间:");
            }
            String appDate = jsonObject.getString("appDate");
            // The literal string "null" is treated like an empty date and shown as "无".
            if (!TextUtils.isEmpty(appDate) && !"null".equals(appDate)) {
                holder.date_tv2.setText(appDate);
            }else {
                holder.date_tv2.setText("无");
            }

            // The click listener reads this index, so it is refreshed on every bind as holders are
            // reused.
            holder.position = position;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        public TextView flow_name;
        public TextView applicant;
        public TextView date_tv;
        public TextView date_tv2;
        public LinearLayout applicant_linear;
        public int position;
        public ViewHolder(final View view) {
            super(view);
            flow_name = view.findViewById(R.id.flow_name);
            applicant = view.findViewById(R.id.applicant);
            applicant_linear = view.findViewById(R.id.applicant_linear);
            date_tv = view.findViewById(R.id.date_tv);
            date_tv2 = view.findViewById(R.id.date_tv2);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MyApplication.flowclickable){
                        Bundle bundle = new Bundle();
                        JSONObject jsonObject = dataList.get(position);
                        // HashMap is Serializable, so the cast holds and the Bundle can carry the
                        // map.
                        bundle.putSerializable("item", (Serializable) getMap(jsonObject));
                        Intent intent = new Intent(mContext, ProcessDetailActivity.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                        // Stays false until other code sets it back to true, so further taps in
                        // this list are ignored until then.
                        MyApplication.flowclickable = false;
                    }
                }
            });
        }
    }

    /**
     * Each of the twelve known form names maps to a flowType from 1 to 12, e.g. "文档外发流程表单" gives
     * 3. An unknown name leaves flowType out of the map. A null formType makes the switch throw,
     * which is caught, so the map keeps only flowId and type.
     */
    private Map<String,Object> getMap(JSONObject jsonObject){
        Map<String,Object> map = new HashMap<>();
        try {
            map.put("flowId", jsonObject.getString("id"));
            map.put("type",type);
            String formType = jsonObject.getString("formType");
            switch (formType) {
                case "文档解密流程表单":
                    map.put("flowType", 1);
                    break;
                case "文档还原流程表单":
                    map.put("flowType", 2);
                    break;
                case "文档外发流程表单":
                    map.put("flowType", 3);
                    break;
                case "邮件外发流程表单":
                    map.put("flowType", 4);
                    break;
                case "权限申请流程表单":
                    map.put("flowType", 5);
                    break;
                case "离线办公流程表单":
                    map.put("flowType", 6);
                    break;
                case "文件转换流程表单":
                    map.put("flowType", 7);
                    break;
                case "邮件解密流程表单":
                    map.put("flowType", 8);
                    break;
                case "文件流转流程表单":
                    map.put("flowType", 9);
                    break;
                case "离线申请流程表单":
                    map.put("flowType", 10);
                    break;
                case "介质注册流程表单":
                    map.put("flowType", 11);
                    break;
                case "文档降密流程表单":
                    map.put("flowType", 12);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
