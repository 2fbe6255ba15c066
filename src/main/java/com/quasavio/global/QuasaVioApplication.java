/*
 * Application subclass that runs when the process starts. It saves itself in a static field,
 * creates the shared database helper, and sets up analytics with location reporting off and
 * logging on. getDbHelper builds a new helper if the static field is null; onLowMemory and
 * onTerminate close the helper.
 */
package com.quasavio.global;

import android.support.multidex.MultiDexApplication;

import com.flurry.android.FlurryAgent;
import com.quasavio.application.logger.Log;
import com.quasavio.database.MySQLiteHelper;

public class QuasaVioApplication extends MultiDexApplication {

	
    private static QuasaVioApplication singleton;  
    private static MySQLiteHelper dbHelper;
    
    
    @Override
    public void onCreate() {
        super.onCreate();   
        
        singleton = this;
        
        dbHelper = new MySQLiteHelper(this);
        
        FlurryAgent.setReportLocation(false);
    	FlurryAgent.setLogEnabled(true);    	
    	new FlurryAgent.Builder().build(this, QuasaVioProperties.FLURRY_KEY);
    }
      
    /**
     * This is an instance method, so the caller already needs an instance; it returns the value
     * onCreate stored.
     */
    public QuasaVioApplication getInstance(){  
        return singleton;  
    }
      
    public MySQLiteHelper getDbHelper() {
    	if(dbHelper == null){
    		dbHelper = new MySQLiteHelper(this);
    	}
    	
    	return dbHelper;
    }
    
    @Override
    public void onTerminate() {
    	super.onTerminate();
    	Log.i("Application", "Application terminated");
    	
    	dbHelper.close();
    	
    	FlurryAgent.onEndSession(this);
    }    
    
    @Override
    public void onLowMemory() {
    	super.onLowMemory();
    	
    	dbHelper.close();
    }
}
