/*
 * Subclasses FileProvider with no added members, so it behaves exactly like FileProvider under its
 * own class name.
 */
package zity.net.basecommonmodule.config;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {

}
