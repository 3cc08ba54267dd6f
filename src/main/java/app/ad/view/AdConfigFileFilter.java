/*
 * Filters a directory listing to names that start with "adcfg-" and do not end with "_SUCCESS".
 */
package app.ad.view;

import java.io.File;
import java.io.FilenameFilter;

public class AdConfigFileFilter implements FilenameFilter {
    public AdConfigFileFilter(AdConfigManager configManager) {
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith("adcfg-") && !name.endsWith("_SUCCESS");
    }
}
