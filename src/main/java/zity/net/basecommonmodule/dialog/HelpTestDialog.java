/*
 * A helper dialog where the user picks or types the server base URL. A history file lists earlier
 * URLs as tappable rows; a row's delete icon removes it from the list and the file. Confirming
 * validates the text as http(s) plus an IP address and a port. It then clears RxManager's cached
 * clients, stores the URL in Constants.BASE_URL, the history file and SPUtils, and calls the
 * listener. Cancelling finishes the host activity.
 */
package zity.net.basecommonmodule.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.R;
import zity.net.basecommonmodule.net.RxManager;
import zity.net.basecommonmodule.utils.FileUtils;
import zity.net.basecommonmodule.utils.RegexUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.SizeUtils;
import zity.net.basecommonmodule.utils.TextCacheUtils;
import zity.net.basecommonmodule.utils.ToastUtils;

/**
 * 描述：测试IP地址等帮助控件
 */
public class HelpTestDialog {
    public static void showIpSelectDialog(Activity mContext,DialogClicListener dialogClicListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View commonDialogView = LayoutInflater.from(mContext).inflate(R.layout.model_dialog_ip_change, null, false);
        EditText et_input_ip = commonDialogView.findViewById(R.id.et_input_ip);
        TextView tv_cancel_ip = commonDialogView.findViewById(R.id.tv_cancel_ip);
        TextView tv_positive_ip = commonDialogView.findViewById(R.id.tv_positive_ip);
        TextView tv_clear_ip = commonDialogView.findViewById(R.id.tv_clear_ip);

        LinearLayout ll_ip_container = commonDialogView.findViewById(R.id.ll_ip_container);

        // Holds the URL history, one entry per line; the list, the clear button, the delete icons
        // and the confirm button all use this file.
        File file =  new File(Constants.FILE_PATH_TEMP+"ip.txt");
        tv_clear_ip.setOnClickListener(v->{
            FileUtils.deleteFile(file);
            ToastUtils.showShort("输入历史已经清除");
            ll_ip_container.removeAllViews();
        });

        // Each history line becomes one row, so row i of ll_ip_container and ips.get(i) start out
        // aligned.
        List<String> ips = TextCacheUtils.readStringBySingleLineToStrings(file.getPath());
        for (int i = 0; i < ips.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.model_ip_item_view, null,false);
            view.setPadding(0,SizeUtils.dp2px(4),0,0);
            TextView tv_ip = view.findViewById(R.id.tv_ip);
            ImageView iv_ip_delete = view.findViewById(R.id.iv_ip_delete);
            tv_ip.setText(ips.get(i));
            // The tag is the row's index at build time. Clicks find the child whose tag matches
            // the clicked view's tag, and that child's current position is also its position in
            // ips.
            view.setTag(i);
            tv_ip.setTag(i);
            iv_ip_delete.setTag(i);
            iv_ip_delete.setOnClickListener(v->{
                int childCount = ll_ip_container.getChildCount();
                int pos = -1;
                // 按tag查找被点击的行
                for(int p = 0;p<childCount;p++){
                   View itemChild = ll_ip_container.getChildAt(p);
                    int idx = (int) itemChild.getTag();
                   if(idx==(int)v.getTag()){
                       pos = p;
                   }
                }
                // Removing the same position from ips and from the container keeps the two
                // aligned, so later lookups still line up. The file is then rewritten from the
                // remaining list.
                ips.remove(pos);
                ll_ip_container.removeViewAt(pos);
                TextCacheUtils.storeStringListBySingleLineOverrideAppendToTxt(file.getPath(),ips);
            });
            tv_ip.setOnClickListener(v->{
                int childCount = ll_ip_container.getChildCount();
                int pos = -1;
                for(int p = 0;p<childCount;p++){
                    View itemChild = ll_ip_container.getChildAt(p);
                    int idx = (int) itemChild.getTag();
                    if(idx==(int)v.getTag()){
                        pos = p;
                    }
                }
                // Tapping an entry only fills the input; nothing is applied until the user
                // confirms.
                et_input_ip.setText(ips.get(pos));
            });
            ll_ip_container.addView(view);
        }

        String lastIp = SPUtils.getInstance().getString("base_url_key");
        // Pre-fills the input with the last confirmed URL, or Constants.BASE_URL if none was
        // saved.
        et_input_ip.setText(TextUtils.isEmpty(lastIp) ? Constants.BASE_URL : lastIp);
        builder.setView(commonDialogView);
        // Not cancelable, so the dialog closes only through the cancel or confirm buttons.
        AlertDialog commonDialog = builder.setCancelable(false).create();
        tv_cancel_ip.setOnClickListener(v -> {
            commonDialog.dismiss();
            // Cancelling also closes the activity that hosts the dialog.
            mContext.finish();
        });
        tv_positive_ip.setOnClickListener(v -> {
            String baseUrl = et_input_ip.getText().toString().trim();
            int colonIndex = baseUrl.lastIndexOf(":");
            if(colonIndex < 0){
                et_input_ip.setError("格式 http(s)://*.*.*.*:*");
                return;
            }
            String ipContentEdited = baseUrl.substring(0,colonIndex);
            boolean isIP = RegexUtils.isIP(ipContentEdited.contains("http://")?
                    ipContentEdited.replace("http://", "") :
                    ipContentEdited.replace("https://", ""));
            if(!isIP||(!baseUrl.contains("http://")&&!baseUrl.contains("https://"))){
                et_input_ip.setError("格式 http(s)://*.*.*.*:*");
                return;
            }
            // RxManager caches Retrofit instances by service class name, not by URL. Clearing the
            // cache makes later services use the new base URL.
            RxManager.getInstance().clearCache();
            Constants.BASE_URL = baseUrl;
            commonDialog.dismiss();
            TextCacheUtils.storeStringsBySingleLineToTxt(file.getPath(),baseUrl);
            // A different server drops the saved login state.
            if(!baseUrl.equals(lastIp)){
                SPUtils.getInstance().put("isLogin", false);
            }
            SPUtils.getInstance().put("base_url_key", Constants.BASE_URL);
            // Called only after a valid URL has been applied and saved.
            dialogClicListener.positive();
        });
        commonDialog.show();
    }

    public interface DialogClicListener {
        void positive();
    }
}
