package com.solvavo.middleware.utilities;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reflection helpers.
 */
public class ReflectionUtils {

	/**
	 * The fields declared by the class of that name and by each of its superclasses, the class's
	 * own first.
	 */
	public static List<Field> getAllFields(String className) throws ClassNotFoundException {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> cls = Class.forName(className); cls != null; cls = cls.getSuperclass()) {
			fields.addAll(Arrays.asList(cls.getDeclaredFields()));
		}
		return fields;
	}
}
