package com.fendara.project_management;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.fendara.MainMenu;
import com.fendara.Settings;
import com.fendara.calculator.Main;
import com.fendara.database.DbAdapterProjects;
import com.pipeflexproapp.R;

/**
 * Displays the list of notes of a project.
 */ 

public class ProjectNotes extends Activity {

   Context context = this; 
   Vibrator vibe;
   LinearLayout ll_header;
   String intent_project;

   @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
              
        // Must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN); 
        
        setContentView(R.layout.project_notes);
        
        //Load vibrator from button on click feature. 
        vibe = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
      
        //Calculator button function.
        //OnClick Button.
        Button calculator = (Button) findViewById(R.id.calculator);
        calculator.setOnClickListener(new View.OnClickListener() {
              public void onClick(View v) {     
            	  //button on click effects  
            	  vibe.vibrate(50);
            	          			  
            	Intent intent = new Intent(getApplicationContext(), Main.class);
        		// Finishing drops the note list from the back stack before the calculator opens.
        		finish();
        		startActivity(intent);
        		overridePendingTransition(0, 0);  
              }
          });
        
        //Settings activity button function.
        //OnClick Button.
        Button settings = (Button) findViewById(R.id.settings);
        settings.setOnClickListener(new View.OnClickListener() {
              public void onClick(View v) { 
            	vibe.vibrate(50);
            	  	  
            	Intent intent = new Intent(getApplicationContext(), Settings.class);
        		startActivity(intent);
        		overridePendingTransition(0, 0);  
              }
          });

        //Project management button function.
        //OnClick Button.
        Button projects = (Button) findViewById(R.id.projects);
        projects.setOnClickListener(new View.OnClickListener() {
              public void onClick(View v) {     
            	vibe.vibrate(50);
            	      			  
            	Intent intent = new Intent(getApplicationContext(), ProjectManagement.class);
        		startActivity(intent);
        		overridePendingTransition(0, 0);  
              }
          });

        //MainMenu Button function.
        //OnClick Button.
        Button home = (Button) findViewById(R.id.main_menu);
        home.setOnClickListener(new View.OnClickListener() {
              public void onClick(View v) { 
            	vibe.vibrate(50);
            	          			  
            	Intent intent = new Intent(getApplicationContext(), MainMenu.class);
        		finish();
        		startActivity(intent);
        		overridePendingTransition(0, 0);  
              }
          });

          //Load the project code from the intent.     
          Intent intent = getIntent();
          // Without extras, getExtras() returns null and this throws. intent_project is later
          // forwarded when adding or opening a note.
          android.os.Bundle bundle = intent.getExtras();
          intent_project = bundle.getString("project");          
 
          //New note button: passes the project code to the intent.
          Button newnote = (Button) findViewById(R.id.create_new_note);
          newnote.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {  

              	vibe.vibrate(50);
              			  
              	Intent intent = new Intent(getApplicationContext(), AddNote.class);
              	// The note list is finished, so it is not left on the back stack beneath AddNote.
              	intent.putExtra("project", intent_project);	
        		finish();
        		startActivity(intent);
        		overridePendingTransition(0, 0); 
                }
            });

          
          //Display the items list.          
          displayListView();
          
     } //end onCreate state.
   
    
     // The list's cursor, closed with the screen.
     private Cursor cursor;

     //Dispay the items.    
     private void displayListView() {
   	  
    	  //Prepare the layout, then change the visibility status in other functions.
          LinearLayout ll_header = (LinearLayout) findViewById(R.id.layout_notes_title);
        	  
   	  //Open SQLite DB connection.
    	  DbAdapterProjects dbPJ = new DbAdapterProjects(getApplicationContext());
    	  dbPJ.open();
    	    	  
    	  // Reads the same "project" extra again; it holds the same value as intent_project.
    	  Intent intent = getIntent();
    	  android.os.Bundle bundle = intent.getExtras();
    	  String project = bundle.getString("project");
    	  
   	  //Get a cursosr to go through the database.
          cursor = dbPJ.allnotes(project);
          
          //If database is not empty, move to next phase. Database has data.
          if (cursor != null && cursor.getCount() > 0) {
        	  
	         //Change the visibility status.
	         ll_header.setVisibility(View.VISIBLE);
	         
	         // Get all of the rows from the database and create the item list
	         String[] fromFieldNames = new String[]{"NOTE_TAG", "DATE"};
   	     
	         //Close the SQL adapter.
	         dbPJ.close();
	         
	         //Map the columns (toFieldNames) to the views (listbox views).
	         int[] toFieldNames = new int[]{R.id.note_tag, R.id.note_date};
	                  
	         //Locate the listbox view in the layout file.
	         // Custom cursor adapter so that we can configure the Views however we want.
	         ListView listView = (ListView) findViewById(R.id.notes_listview);
	         // With flags 0 the adapter registers no content observer and does not requery, so the
	         // list never reflects later database changes on its own. The delete handler restarts
	         // the activity for that reason.
	         CursorAdapter novo = new CustomCursorAdapter(context, cursor, 0); 
	         listView.setAdapter(novo);
   	 
	         //When clicked, open the selected note.
	         listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	                @Override
	                public void onItemClick(AdapterView<?> listView, View view,
	                                   int position, long id) {
		           // For a CursorAdapter this returns the shared cursor moved to the clicked row,
		           // so read it before anything else moves it.
		           Cursor cursor = (Cursor) listView.getItemAtPosition(position);
		           
		           //Get the note tag from this row in the database.
		           final String note_tag =
		           cursor.getString(cursor.getColumnIndexOrThrow("NOTE_TAG"));
		           		           
		           // OpenNotes receives both the tag and the project, because the list is already
		           // filtered by project.
		           Intent intent = new Intent(ProjectNotes.this, OpenNotes.class);
		           intent.putExtra("note_tag", note_tag);     	    
		           intent.putExtra("project", intent_project);
		           startActivity(intent);
		           overridePendingTransition(0, 0);  
	                }
	          });
	         
          } else {
        	  //Change the visibility status.
        	  ll_header.setVisibility(View.GONE);        	  
        	  dbPJ.close();
          }
          
   } //end displayListView function.
         
   //Override the default back button function to close the activity without a transition animation.
   @Override
   public void onBackPressed() {
      finish();
      overridePendingTransition (0, 0);	
   }
   
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	if (cursor != null) cursor.close();
    }

    public class CustomCursorAdapter extends CursorAdapter {
	    LayoutInflater inflater;
	    
	    /**
	     * The three-argument CursorAdapter constructor needs API level 11; the annotation silences
	     * lint about it.
	     */
	    @SuppressLint("NewApi") 
	    public CustomCursorAdapter(Context context, Cursor c, int flags) {
	        super(context, c, flags);
	        inflater = LayoutInflater.from(context);
	    }

	    @Override
	    public void bindView(View view, Context context, Cursor cursor) {
	    	// Find fields to populate in inflated template
	    	//Text fields.
	    	final TextView note_tag = (TextView) view.findViewById(R.id.note_tag);
	    		    	// Shows whichever column sits at index 2 of the allnotes cursor.
	    		    	// getColumnIndex returns the first column with that name, which is 2
	    		    	// unless an earlier column shares it. Reordering the query's columns
	    		    	// changes what appears here.
	    		    	note_tag.setText(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(2))));
	    	
	    	TextView note_date = (TextView) view.findViewById(R.id.note_date);
	    		    	// Index 4 is shown as the date, with the same dependence on the query's
	    		    	// column order.
	    		    	note_date.setText(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(4))));
	    	
	    	//Delete row button.
	    	//OnClick Button.   
	    	ImageView delete_pipeline = (ImageView) view.findViewById(R.id.delete_icon);
	    	delete_pipeline.setOnClickListener(new View.OnClickListener() {
	              public void onClick(View v) { 
	            	      
	            	// Deletion is keyed on the tag text shown in this row, not on the row id or
	            	// the cursor position.
	            	String tag = note_tag.getText().toString();
	            	
	            	DbAdapterProjects dbPJ = new DbAdapterProjects(getApplicationContext()); 
		    		dbPJ.open();
		    		dbPJ.deletenote(intent_project, tag);          		
		    		dbPJ.close();
		    		
		    		//Popup toast message when the note is deleted. 
		    		int toastDuration =  Toast.LENGTH_LONG;
		            String msg = "Note deleted!";               
		            Toast toast = Toast.makeText(getApplicationContext(), msg, toastDuration);
		            toast.show();    
		    		
		            // The adapter does not requery, so the screen is recreated from its own
		            // intent. That intent still carries the "project" extra the list is filtered
		            // by.
		            finish();
	            	startActivity(getIntent());
	            	overridePendingTransition(0, 0);
	              }
	          } );
    	}

	    @Override
	    public View newView(Context context, Cursor cursor, ViewGroup parent) {
	        // Inflate the list template we created early
	        View v = LayoutInflater.from(context).inflate(R.layout.notes, parent, false);
	        // CursorAdapter calls bindView again after newView, so a new row is bound twice.
	        // Binding must therefore do nothing beyond setting text and the listener.
	        bindView(v, context, cursor);
	        return v;
	    }
    } //end custom cursor adapter.    
    
    
    //
    // Google Analytics tracking code.
    //

		   @Override
		    public void onStart() {
		            super.onStart();
		            
		            EasyTracker.getInstance(this).activityStart(this);
		        }
		
		        @Override
		        public void onStop() {
		            super.onStop();
		    
		            EasyTracker.getInstance(this).activityStop(this);
		    }
   
} //end MAIN activity.
