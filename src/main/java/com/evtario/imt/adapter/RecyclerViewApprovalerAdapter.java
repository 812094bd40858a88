/*
 * Lists the approvers of one flow, one JSONObject per row, showing level, approver name, approval
 * status or date, and opinion. A row with an empty appOpinion counts as not yet approved, whatever
 * its appDate holds.
 */
package com.evtario.imt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evtario.imt.R;

import java.util.List;

public class RecyclerViewApprovalerAdapter extends RecyclerView.Adapter<RecyclerViewApprovalerAdapter.MyViewHolder> {

    private List<JSONObject> list;
    private Context ctx;
    private LayoutInflater inflater;

    public RecyclerViewApprovalerAdapter(Context ctx, List<JSONObject> list) {
        this.ctx = ctx;
        // Kept by reference and never null-checked, so getItemCount needs a non-null list.
        this.list = list;
        inflater = LayoutInflater.from(ctx);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.approver_item, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            JSONObject jsonObject = list.get(position);
            // fastjson's getIntValue gives 0 for a missing key; an appLevel of 2 renders as
            // "第2级审批人:".
            holder.level.setText("第"+jsonObject.getIntValue("appLevel")+"级审批人:");
            holder.approvaler.setText(jsonObject.getString("approvaler"));
            if (TextUtils.isEmpty(jsonObject.getString("appOpinion"))) {
                holder.approval_date.setText("未审批");
                // The opinion is cleared explicitly because a recycled holder may still show
                // another row's text.
                holder.opinions.setText("");
            }else {
                String appDate = jsonObject.getString("appDate");
                // The literal "null" counts as missing, so an approved row without a usable date
                // shows "已审批".
                if (!TextUtils.isEmpty(appDate) && !"null".equals(appDate)) {
                    holder.approval_date.setText("审批于"+appDate);
                }else {
                    holder.approval_date.setText("已审批");
                }
                holder.opinions.setText(jsonObject.getString("appOpinion"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView level;
        public TextView approvaler;
        public TextView approval_date;
        public TextView opinions;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            level = itemView.findViewById(R.id.level);
            approvaler = itemView.findViewById(R.id.approvaler);
            approval_date = itemView.findViewById(R.id.approval_date);
            opinions = itemView.findViewById(R.id.opinions);
        }
    }
}
