/*
 * Turns a list of beans into a list of maps for adapters, with one map per bean. Each map is keyed
 * by getter name with its first three characters cut and the next letter lowered. The getters are
 * collected once from the first element's class and reused for every element.
 */
package com.renvinix.hqt.common.util;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterUtil {
	/**
	 * 将bean对象放入到listmap中
	 * 
	 * @param beanList
	 *            bean对象的集合
	 * @return listMap
	 */
	public static <T> List<HashMap<String, Object>> beanListToListmap(
			List<T> beanList) {
		List<HashMap<String, Object>> listMap = new ArrayList<HashMap<String, Object>>();
		if (beanList != null && beanList.size() != 0) {
			// Every element is read with the first element's getters; getDeclaredMethods lists
			// only methods declared in that class, not inherited ones.
			Class<?> beanClass = beanList.get(0).getClass();
			HashMap<String, Method> methodMap = new HashMap<String, Method>();

			Method[] methods = beanClass.getDeclaredMethods();
			for (int i = 0; i < methods.length; i++) {
				String methodName = methods[i].getName();
				// Example: "getName" with no parameters becomes key "name"; a method with
				// parameters is skipped.
				if (methodName.contains("get")
						&& methods[i].getParameterTypes().length == 0) {
					methodMap.put(
							tofirstLowerCase(methodName.substring(3,
									methodName.length())), methods[i]);
				}
			}

			for (T bean : beanList) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				for (Map.Entry<String, Method> entry : methodMap.entrySet()) {
					try {
						map.put(entry.getKey(), entry.getValue().invoke(bean));
					} catch (Exception e) {
						LogUtils.error(e);
					}
				}
				listMap.add(map);
			}
		}
		return listMap;
	}

	/**
	 * 首字母小写
	 * 
	 * @param str
	 * @return
	 */
	public static String tofirstLowerCase(String str) {
		// null and "" come back unchanged.
		if (str != null && str.length() > 0) {
			str = str.substring(0, 1).toLowerCase()
					+ str.substring(1, str.length());
		}
		return str;
	}
}
