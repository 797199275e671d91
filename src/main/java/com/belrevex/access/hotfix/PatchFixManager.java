/*
 * Puts patch dex files ahead of the app's own code by reflecting into the platform's
 * BaseDexClassLoader. startLoadDex reads its pathList and builds new elements through that
 * object's makeDexElements. It then writes back a dexElements array with the new elements first
 * and the old ones after. Because class lookup walks dexElements in order, a class in the patch
 * wins over a same-named class in the app. getMethod and getField search the runtime class and
 * then each superclass, so members declared higher in the hierarchy are found.
 */
package com.belrevex.access.hotfix;

import android.content.Context;

import com.belrevex.access.open.fastaccess.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PatchFixManager {

    /**
     * The context's class loader must be a BaseDexClassLoader subclass for the pathList read to
     * work. Every reflection failure propagates to the caller as the declared exceptions.
     */
    public static void startLoadDex(Context context, ArrayList<File> LOAD_DEX_LIST, File dexFilePath) throws RuntimeException, ClassNotFoundException, NoSuchFieldException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Logger.i("start load dex merge");
        ClassLoader loader = context.getClassLoader();
        Class dexClassLoader = Class.forName("dalvik.system.BaseDexClassLoader");
        Field pathListField = dexClassLoader.getDeclaredField("pathList");
        pathListField.setAccessible(true);
        Object baseDexPathList = pathListField.get(loader);
        // Searched from the path list's runtime class upward, since the field may be declared on a
        // superclass.
        Field dexElementsField = getField(baseDexPathList, "dexElements");
        Object[] baseDexElements = (Object[]) dexElementsField.get(baseDexPathList);
        Object[] newDexElements = null;

        ArrayList<IOException> suppressedExceptionList = new ArrayList<IOException>();
        //load patch dex
        Method makeDexElement = getMethod(baseDexPathList, "makeDexElements", List.class, File.class, List.class, ClassLoader.class);
        // An IOException that makeDexElements suppressed fails the load, so it is reported.
        newDexElements = (Object[]) makeDexElement.invoke(baseDexPathList, LOAD_DEX_LIST, dexFilePath, suppressedExceptionList, context.getClassLoader());
        if (!suppressedExceptionList.isEmpty()) {
            throw new RuntimeException(suppressedExceptionList.get(0));
        }
        Object[] combined = new Object[0];
        if (baseDexElements != null) {
            // The new array uses the existing array's element type so the field accepts it, and
            // its length is the sum of both lengths: 3 app elements plus 1 patch gives 4.
            combined = (Object[]) Array.newInstance(baseDexElements.getClass().getComponentType(), baseDexElements.length + newDexElements.length);
        }
        //如果有新的 dex 则进行 copy
        if (newDexElements != null) System.arraycopy(newDexElements, 0, combined, 0, newDexElements.length);
        // App elements go after the patch ones; with 1 patch and 3 app elements they fill slots 1
        // to 3.
        if(newDexElements != null && baseDexElements != null) System.arraycopy(baseDexElements, 0, combined, newDexElements.length, baseDexElements.length);
        // 替換當前的 dexElements
        dexElementsField.set(baseDexPathList, combined);
        Logger.i("load dex end ok!");
    }



    /**
     * 获取Method对象
     *
     * @param object
     * @param methodName
     * @param parameterTypes
     * @return Method
     */
    public static Method getMethod(Object object, String methodName, Class... parameterTypes) throws NoSuchMethodException {
        // Each miss prints its stack trace and moves to the superclass until none is left.
        // getDeclaredMethod also sees private methods, so setAccessible is applied before
        // returning.
        Class<?> clazz = object.getClass();
        while (clazz != null) {
            Method method = null;
            try {
                method = clazz.getDeclaredMethod(methodName, parameterTypes);
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                return method;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                clazz = clazz.getSuperclass();
            }
        }
        throw new NoSuchMethodException("aClass NoSuchMethodException " + methodName);
    }
    /**
     * 获取Field对象
     *
     * @param object
     * @param fieldName
     * @return Field
     */
    public static Field getField(Object object, String fieldName) throws NoSuchFieldException {
        // Logs every class it tries. Like getMethod, it climbs superclasses on each miss and
        // throws only after the top of the hierarchy.
        Class<?> clazz = object.getClass();
        while (clazz != null) {
            try {
                Logger.i("ClassName:"+clazz.getName()+", FieldName:"+fieldName);
                Field field = clazz.getDeclaredField(fieldName);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                return field;
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                // 继续从父类查找
                clazz = clazz.getSuperclass();
            }
        }
        throw new NoSuchFieldException("The corresponding property could not be found,FieldName:" + fieldName);
    }
}
