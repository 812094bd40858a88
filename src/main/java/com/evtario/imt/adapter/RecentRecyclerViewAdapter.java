/*
 * Shows Document rows with name, time and secret level. A tap opens archives in
 * ZipHandleFileActivity through the "dfilePath" extra and other files in HandleFileActivity. A
 * long press asks for confirmation, then deletes the entry through Utils and removes the row.
 * MyApplication.clickable is cleared after each launch so that a second tap cannot open another
 * screen until an activity resets it. The CDG version cached in MyApplication picks which row
 * container takes the clicks and whether the secret level is shown.
 */
package com.evtario.imt.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtario.imt.R;
import com.evtario.imt.activity.HandleFileActivity;
import com.evtario.imt.activity.ZipHandleFileActivity;
import com.evtario.imt.mvp.model.Document;
import com.evtario.imt.util.MyApplication;
import com.evtario.imt.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class RecentRecyclerViewAdapter extends RecyclerView.Adapter<RecentRecyclerViewAdapter.MyViewHolder> {

    private List<Document> list = new ArrayList<>();
    private Context ctx;

    private LayoutInflater inflater;

    public RecentRecyclerViewAdapter(Context ctx, List<Document> list) {
        this.ctx = ctx;
        // The caller's list is kept by reference, so a deletion here also removes the entry from
        // that list.
        this.list = list;
        inflater = LayoutInflater.from(ctx);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recent_item, parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        holder.fileName.setText(list.get(position).getFileName());
        holder.time.setText(list.get(position).getTime());
        holder.docSecretLevel.setText(list.get(position).getSecretLevel());
        // The holder's click handlers read this index; it is rewritten on each bind because
        // holders are reused for other rows.
        holder.position = position;
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return list!=null ? list.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView fileName;
        TextView time;
        TextView docSecretLevel;
        int position;
        LinearLayout item_linear;
        /**
         * These initializers run before the constructor body, so isUseSecurity is ready for the
         * visibility check below; it defaults to "0".
         */
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("shared_pre_user_info", Context.MODE_PRIVATE);
        String isUseSecurity = sharedPreferences.getString("isUseSecurity","0");

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            fileName = itemView.findViewById(R.id.fileName);
            time = itemView.findViewById(R.id.time);
            // The version is read from preferences only once and cached in the static field; "820"
            // is used when no value is stored.
            if (MyApplication.cdgVersion == null) {
                MyApplication.cdgVersion = sharedPreferences.getString("cdgVersion", "820");
            }
            docSecretLevel = itemView.findViewById(R.id.docSecretLevel);
            // Version "900" uses item_linear900 and shows the level unless isUseSecurity is "0";
            // any other version hides the level and uses item_linear.
            if ("900".equals(MyApplication.cdgVersion)) {
                item_linear = itemView.findViewById(R.id.item_linear900);
                if ("0".equals(isUseSecurity)) {
                    docSecretLevel.setVisibility(View.GONE);
                }
            }else {
                docSecretLevel.setVisibility(View.GONE);
                item_linear = itemView.findViewById(R.id.item_linear);
            }

            item_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ignores taps while a screen launched from this list is still pending; the
                    // activities set clickable back to true.
                    if (MyApplication.clickable){
                        String filePath = list.get(position).getFilePath();
                        String fileType = Utils.getInstance().getFileType(filePath);
                        // The check is case-insensitive, so "A.ZIP" opens the archive screen.
                        if (".rar".equalsIgnoreCase(fileType) || ".zip".equalsIgnoreCase(fileType)
                                || ".7z".equalsIgnoreCase(fileType)) {
                            //打开解压缩文件页
                            Intent intent = new Intent(ctx, ZipHandleFileActivity.class);
                            intent.putExtra("dfilePath", filePath);
                            ctx.startActivity(intent);
                            MyApplication.clickable = false;
                        } else {
                            //打开文件处理页面
                            Intent intent = new Intent(ctx, HandleFileActivity.class);
                            intent.putExtra("filePath",filePath);
                            intent.putExtra("fileName",filePath.substring(filePath.lastIndexOf("/")+1));
                            intent.putExtra("filePath", filePath);
                            ctx.startActivity(intent);
                            MyApplication.clickable = false;
                        }
                    }
                }
            });

            item_linear.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    deleteItem(ctx, position);
                    // Returning true consumes the long press, so the click listener does not fire
                    // as well.
                    return true;
                }
            });
        }

        /**
         * Builds a confirm dialog from common_dialog, using show_machineId as the message line.
         * The custom view is set on the window after show(), replacing the builder's default
         * content.
         */
        private void deleteItem(Context ctx,int position){
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            View dialogView = LayoutInflater.from(ctx).inflate(R.layout.common_dialog, null);
            TextView title_tv = dialogView.findViewById(R.id.title_tv);
            TextView show_machineId = dialogView.findViewById(R.id.show_machineId);
            TextView confirm_tv = dialogView.findViewById(R.id.confirm_tv);
            TextView cancel_tv = dialogView.findViewById(R.id.cancel_common_tv);
            cancel_tv.setVisibility(View.VISIBLE);

            show_machineId.setText(R.string.toast_msg_delete);
            title_tv.setText(R.string.delete);
            Dialog dialog = builder.create();
            dialog.show();
            dialog.getWindow().setContentView(dialogView);
            cancel_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            confirm_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The stored entry is deleted before the row is removed, both at the same
                    // index; notifyDataSetChanged then rebinds every row, so each holder's stored
                    // position is refreshed.
                    Utils.getInstance().deleteRecentFile(list.get(position));
                    list.remove(position);
                    notifyDataSetChanged();
                }
            });
        }
    }
}
