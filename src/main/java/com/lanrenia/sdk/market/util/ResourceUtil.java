/*
 * Resolves resource ids from a name and type through Resources.getIdentifier, against the package
 * captured by init, without compile-time R references. init must run first: until then both static
 * fields are null and every id getter throws a NullPointerException. getIdentifier returns 0 when
 * nothing matches, so an unknown name yields 0 rather than an exception.
 */
package com.lanrenia.sdk.market.util;

import android.content.Context;
import android.content.res.Resources;

public class ResourceUtil {

    /**
     * Set only by init; a later init with another context replaces both fields.
     */
    private static Resources resources;
    private static String packageName;

    /**
     * These are the resource type names getIdentifier expects as its defType argument.
     */
    private static final String TYPE_ANIM = "anim";
    private static final String TYPE_ANIMATOR = "animator";
    private static final String TYPE_ARRAY = "array";
    private static final String TYPE_ATTR = "attr";
    private static final String TYPE_COLOR = "color";
    private static final String TYPE_DRAWABLE = "drawable";
    private static final String TYPE_MIPMAP = "mipmap";
    private static final String TYPE_DIMEN = "dimen";
    private static final String TYPE_ID = "id";
    private static final String TYPE_INTEGER = "integer";
    private static final String TYPE_LAYOUT = "layout";
    private static final String TYPE_MENU = "menu";
    private static final String TYPE_RAW = "raw";
    private static final String TYPE_STRING = "string";
    private static final String TYPE_STYLE = "style";
    private static final String TYPE_STYLEABLE = "styleable";


    /**
     * Every id getter follows one pattern of name plus fixed type. For example,
     * getLayoutId("mix_dialog_loading") looks up layout/mix_dialog_loading in the stored package
     * and returns 0 if it is absent.
     */
    public static final int getAnimId(String name) {
        return getResources().getIdentifier(name, TYPE_ANIM, getPackageName());
    }

    public static final String getPackageName() {
        return packageName;
    }

    /**
     * Stores the context's Resources and package name, which all later lookups use.
     */
    public static final void init(Context context) {
        resources = context.getResources();
        packageName = context.getPackageName();
    }

    public static final int getAnimatorId(String name) {
        return getResources().getIdentifier(name, TYPE_ANIMATOR, getPackageName());
    }

    public static final Resources getResources() {
        return resources;
    }

    public static final int getArrayId(String name) {
        return getResources().getIdentifier(name, TYPE_ARRAY, getPackageName());
    }

    public static final int getAttrId(String name) {
        return getResources().getIdentifier(name, TYPE_ATTR, getPackageName());
    }

    public static final int getColorId(String name) {
        return getResources().getIdentifier(name, TYPE_COLOR, getPackageName());
    }

    public static final int getDimenId(String name) {
        return getResources().getIdentifier(name, TYPE_DIMEN, getPackageName());
    }

    public static final int getDrawableId(String name) {
        return getResources().getIdentifier(name, TYPE_DRAWABLE, getPackageName());
    }

    public static final int getIdId(String name) {
        return getResources().getIdentifier(name, TYPE_ID, getPackageName());
    }

    public static final int getIntegerId(String name) {
        return getResources().getIdentifier(name, TYPE_INTEGER, getPackageName());
    }

    public static final int getLayoutId(String name) {
        return getResources().getIdentifier(name, TYPE_LAYOUT, getPackageName());
    }

    public static final int getMenuId(String name) {
        return getResources().getIdentifier(name, TYPE_MENU, getPackageName());
    }

    public static final int getMipmapId(String name) {
        return getResources().getIdentifier(name, TYPE_MIPMAP, getPackageName());
    }

    public static final int getRawId(String name) {
        return getResources().getIdentifier(name, TYPE_RAW, getPackageName());
    }

    public static final int getStringId(String name) {
        return getResources().getIdentifier(name, TYPE_STRING, getPackageName());
    }

    public static final int getStyleId(String name) {
        return getResources().getIdentifier(name, TYPE_STYLE, getPackageName());
    }

    public static final int getStyleableId(String name) {
        return getResources().getIdentifier(name, TYPE_STYLEABLE, getPackageName());
    }
}
