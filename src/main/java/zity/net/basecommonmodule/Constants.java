package zity.net.basecommonmodule;

import android.os.Environment;

import java.io.File;

import zity.net.basecommonmodule.app.BaseAppLogic;

/**
 * 描述：公共常量
 */
public class Constants {

    /** 服务器地址，测试版可在 HelpTestDialog 中修改；默认取自 BaseAppLogic 中登记的地址 */
    public static String BASE_URL = BaseAppLogic.getBaseUrl();

    private static final String FILE_PATH_ROOT = Environment.getExternalStorageDirectory().getPath() + File.separator + "zhsc" + File.separator;
    /** 临时文件目录 */
    public static final String FILE_PATH_TEMP = FILE_PATH_ROOT + "temp" + File.separator;
    /** 图片目录 */
    public static final String FILE_PATH_PIC = FILE_PATH_ROOT + "pic" + File.separator;
    /** 下载目录 */
    public static final String FILE_PATH_DOWNLOAD = FILE_PATH_ROOT + "download" + File.separator;
}
