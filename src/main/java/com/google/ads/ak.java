package com.google.ads;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Writes bytes produced by am.a to a temporary jar, loads it with a DexClassLoader, resolves five
 * static methods into d to h and then deletes the files. The static setup runs once, in b(String,
 * Context), and the accessors a(), b(), c(), d(Context), e(Context) and a(MotionEvent,
 * DisplayMetrics) each throw a when their method was never resolved. The overrides b(Context) and
 * c(Context) pass these results, tagged with numbers, to the inherited a(int, ...). Each value is
 * attempted separately, and one that fails is skipped.
 */
public class ak extends aj {

    /**
     * The five resolved methods are d() returning Long, e() returning String, f(Context) returning
     * ByteBuffer, g(MotionEvent, DisplayMetrics) returning a list of Long, and h(Context)
     * returning String, all invoked statically.
     */
    private static Method d = null;
    private static Method e = null;
    private static Method f = null;
    private static Method g = null;
    private static Method h = null;
    private static String i = null;
    /**
     * The Long from d recorded at setup; 0 means setup never reached that step, and c(Context)
     * then skips the difference it would report.
     */
    private static long j = 0;
    /**
     * Set only after every setup step succeeds, so a failed setup is retried in full on the next
     * call.
     */
    public static boolean c = false;
    
    protected ak(Context context) {
        super(context);
    }
    
    /**
     * Static setup failures are swallowed, so an instance is returned even when none of the
     * methods could be resolved.
     */
    public static ak a(String key, Context context){
        b(key, context);
        return new ak(context);	     
    }

    public static String a() throws a {
        if (i == null){
            throw new a();	        
        }
        return i;	    
    }	


    @SuppressWarnings("unchecked")
    public static ArrayList<Long> a(MotionEvent event,
            DisplayMetrics metrics) throws a {	        
        // A null event is rejected before reflection rather than passed to the loaded method.
        if (g == null || event == null) {
            throw new a();
        }
        try {
            return (ArrayList<Long>) g.invoke(null, event,
                    metrics);
        } catch (IllegalAccessException ex) {
            throw new a(ex);
        } catch (InvocationTargetException ex) {
            throw new a(ex);
        }	    
    }	
    
    public static Long b() throws a {	        
        if (d == null){
            throw new a();	        
        }
        try {
            return (Long) d.invoke(null);
        } catch (IllegalAccessException ex) {
            throw new a(ex);
        } catch (InvocationTargetException ex) {
            throw new a(ex);
        }	    
    }
    
    /**
     * Passes the data and key to am.a and reads the result as UTF-8, folding all three failure
     * kinds into a.
     */
    private static String b(byte[] data, String key) throws a {
        try {
            return new String(am.a(data, key), "UTF-8");
        } catch (am.a ex) {
            throw new a(ex);
        } catch (ao ex) {
            throw new a(ex);
        } catch (UnsupportedEncodingException ex) {
            throw new a(ex);
        }
    }
    
    public static synchronized void b(String theKey, Context context) {
        if (c) {
          return;
        } else {
            try {
                // The key is stored before the riskier steps, so a() can return it even after a
                // failed setup.
                i = theKey;			       
                f(context);
                j = ak.b();
                c = true;
            } catch (a ex) {
            	//do nothing
            } catch (UnsupportedOperationException ex) {
            	//do nothing
            }
        }
    }

    public static String c() throws a {
        if (e == null){
            throw new a();	        
        }	       
        try {
            return (String) e.invoke(null);
        } catch (IllegalAccessException ex) {
            throw new a(ex);
        } catch (InvocationTargetException ex) {
            throw new a(ex);
        }	    
    }
    
    public static String d(Context context) throws a {
        if (h == null){
            throw new a();	        
        }
        
        try {
            String result = (String) h.invoke(null, context);
            if (result == null){
                throw new a();
            }
            return result;
        } catch (IllegalAccessException ex) {
            throw new a(ex);
        } catch (InvocationTargetException ex) {
            throw new a(ex);
        }	    
    }
    
    public static String e(Context context) throws a {
        if (f == null){
            throw new a();
        }
        
        try {
            ByteBuffer buffer = (ByteBuffer) f.invoke(null, context);
            if (buffer == null){
                throw new a();
            }
            return ap.a(buffer.array(), false);
        } catch (IllegalAccessException ex) {
            throw new a(ex);
        } catch (InvocationTargetException ex) {
            throw new a(ex);
        }	    
    }
    
    private static void f(Context context) throws a {
        try {
            byte[] bin = am.a(an.a());
            byte[] binData = am.a(bin, an.b());
            File extractDir = context.getCacheDir();
            // Falls back to the private "dex" directory only when getCacheDir returns null.
            if (extractDir == null) { 
                extractDir = context.getDir("dex", 0);
                if (extractDir == null) {
                    throw new a();
                }
            }
            File result = File.createTempFile("ads", ".jar", extractDir);
            FileOutputStream out = new FileOutputStream(result);
            out.write(binData, 0, binData.length);
            out.close();
            // The loader writes its optimized output into extractDir too; that is why the cleanup
            // below derives a .dex name beside the jar.
            DexClassLoader loader = new DexClassLoader(result.getAbsolutePath(),
                    extractDir.getAbsolutePath(), null, context.getClassLoader());

            // Class and method names all come from bin, the first-stage bytes, combined with a
            // different an value for each name; binData supplies only the jar contents.
            Class<?> class0 = loader.loadClass(b(bin, an.c()));
            Class<?> class1 = loader.loadClass(b(bin, an.i()));
            Class<?> class2 = loader.loadClass(b(bin, an.g()));
            Class<?> class3 = loader.loadClass(b(bin, an.k()));
            Class<?> class4 = loader.loadClass(b(bin, an.e()));

            d = class0.getMethod(b(bin, an.d()));
            e = class1.getMethod(b(bin, an.j()));
            f = class2.getMethod(b(bin, an.h()),
                    Context.class);
            g = class3.getMethod(b(bin, an.l()),
                    MotionEvent.class, DisplayMetrics.class);
            h = class4.getMethod(b(bin, an.f()), Context.class);

            // Both files are deleted only after all five methods resolved; any exception above
            // skips the deletion.
            String name = result.getName();
            // remove the jar file
            result.delete();
            // remove the dex file
            String dexName = name.replace(".jar", ".dex");
            File dexFile = new File(extractDir, dexName);
            dexFile.delete();
        } catch (ao ex) {
            throw new a(ex);
        } catch (FileNotFoundException ex) {
            throw new a(ex);
        } catch (IOException ex) {
            throw new a(ex);
        } catch (ClassNotFoundException ex) {
            throw new a(ex);
        } catch (am.a ex) {
            throw new a(ex);
        } catch (NoSuchMethodException ex) {
            throw new a(ex);
        } catch (NullPointerException ex) {
            throw new a(ex);
        }	    
    }

    @Override
    protected void b(Context context){
        try{
            	// Each value has its own try block, so one unresolved method does not stop the
            	// others from being reported.
            	try{
            		a(1, c());
            	} catch (a e1) {
            		//do nothing
            	}
            	
            	try{
            		a(2, a());
            	} catch (a e1) {
            		//do nothing
            	}
            	
            	try{
            		a(25, b().longValue());
            	} catch (a e1) {
            		//do nothing
            	}
            	
            	try{
            		a(24, d(context));
            	} catch (a e1) {
            		//do nothing
            	}       	


        } catch (IOException ex) {
	     	//do nothing
        }
    }

    @Override
    protected void c(Context context) {
        try {
        	try {
                a(2, a());
        	} catch (a ex) {
        		//do nothing
        	}

        	try{
        		a(1, c());
        	}catch (a e1) {
        		//do nothing
        	}
            try {
                long time = b();
                a(25, time);
                // With j = 1000 and time = 1600, 600 is reported under tag 17 and the baseline
                // 1000 under tag 23.
                if (j != 0) {
                    a(17, time - j);
                    a(23, j);
                } 
            } catch (a e1) {
              //do nothing
            }
            
            try {
                ArrayList<Long> data = a(a, b);
                a(14, data.get(0));
                a(15, data.get(1));
                // The first two list entries are always read; a third is reported only when
                // present.
                if (data.size() >= 3) {
                    a(16, data.get(2));
                }
            } catch (a e1) {
                // Can't get the touch data to report.
            }
            
            
            try {
                a(27, e(context));
            } catch (a ex) {
            	//do nothing
            }
        } catch (IOException ex) {
        	//do nothing
        }
    }
    
    /**
     * Single checked type into which every reflection, file and loading failure in this class is
     * wrapped.
     */
    public static class a extends Exception {
        public a() {
            super();
        }
        
        public a(Throwable t) {
            super(t);
        }
    }

}
