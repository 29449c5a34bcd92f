/*
 * Works by reflection on the app class loader's internal path list. For each patch file it builds
 * a DexClassLoader and takes that loader's element array. It then combines that array with the
 * app's array and writes the result back. It must run before the classes it replaces are loaded,
 * since a class already loaded keeps its definition.
 */
package hotfix;

import android.content.Context;

import com.dorvolin.release.dex.ArrayConcat;
import com.dorvolin.release.dex.DexConstants;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.Field;

import dalvik.system.DexClassLoader;

/**
 * The hot-fix loader, run first: patch dex files in the app's dex folder are put before the app's
 * own classes. With no patch it changes nothing.
 */
public class Fettler {

    public static void init(Context context) {
        // listFiles returns null when the folder does not exist, and it promises no order for the
        // files it returns.
        File[] patches = new File(context.getFilesDir(), DexConstants.DEX_FOLDER_NAME).listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(DexConstants.DEX_SUFFIX);
            }
        });
        // With no folder or no matching file, no reflection is done at all.
        if (patches == null || patches.length == 0) return;
        try {
            Class<?> baseLoader = Class.forName(DexConstants.BASE_DEX_CLASS_LOADER_NAME);
            Field pathListField = baseLoader.getDeclaredField(DexConstants.PATH_LIST_FIELD);
            pathListField.setAccessible(true);
            // The app's class loader must be an instance of the named base class, or get throws
            // and ends in the catch.
            Object appPathList = pathListField.get(context.getClassLoader());
            Field elementsField = appPathList.getClass().getDeclaredField(DexConstants.DEX_ELEMENTS_FIELD);
            elementsField.setAccessible(true);
            // Gives DexClassLoader a private folder for its optimized output.
            File optimized = context.getDir(DexConstants.TEMP_UNZIP_FOLDER_NAME, Context.MODE_PRIVATE);
            for (File patch : patches) {
                // The parent is the app's own loader, so classes a patch lacks still resolve as
                // before.
                DexClassLoader loader = new DexClassLoader(patch.getAbsolutePath(), optimized.getAbsolutePath(), null, context.getClassLoader());
                Object patchElements = elementsField.get(pathListField.get(loader));
                // Each pass combines the patch with the list left by the previous pass. When one
                // patch fails, the patches already added stay in place.
                elementsField.set(appPathList, ArrayConcat.concat(patchElements, elementsField.get(appPathList)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
