package com.seldenix.base.utils;

public class VersionUtil {
    /**
     * 比较版本号
     *
     * @param version1 版本号1
     * @param version2 版本号2
     * @return 如果版本号1大于版本号2，返回1；如果版本号1小于版本号2，返回-1；各段都相等时，返回两者段数之差
     */
    public static int compare(String version1, String version2) {
        // Each dot-separated part must be a decimal int or parseInt throws; "1.10" is greater than
        // "1.9".
        String[] ver1 = version1.split("\\.");
        String[] ver2 = version2.split("\\.");

        for (int i = 0; i < ver1.length && i < ver2.length; i++) {
            int subVer1 = Integer.parseInt(ver1[i]);
            int subVer2 = Integer.parseInt(ver2[i]);

            if (subVer1 > subVer2) {
                return 1;
            } else if (subVer1 < subVer2) {
                return -1;
            }
        }

        // If all sub-versions are equal, the longer version is considered greater
        return ver1.length - ver2.length;
    }
}
