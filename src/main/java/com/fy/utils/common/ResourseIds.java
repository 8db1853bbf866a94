/*
 * Finds an integer resource id by reflection on the R class of a given package, for example class
 * "layout" and name "main", without compile-time R constants.
 */
package com.fy.utils.common;

public class ResourseIds {
	/**
	 * Returns 0 when the R class, the nested class or the field cannot be found, and prints the
	 * error. The split keeps the text after the first '$', so "com.x.R$layout" matches "layout".
	 */
	public static int getResourseIdByName(String packageName, String className, String name) {
		int id = 0;
		try {
			Class<?> rClass = Class.forName(packageName + ".R");
			Class<?>[] classes = rClass.getClasses();
			Class<?> myClass =null;
			for (int i=0;i<classes.length;i++) {
				if (classes[i].getName().split("\\$")[1].equals(className)) {
					myClass = classes[i];
					break;
				}
			}
			if(myClass != null) {
				// 资源名不存在时抛出 NoSuchFieldException
				id = myClass.getField(name).getInt(myClass);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		return id;
	}

}
