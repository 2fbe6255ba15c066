/*
 * Lets the user fill five guardian slots, tagged "father", "mother", "sister", "brother" and
 * "add", from the device contacts, and starts the alarm sequence that uses them. Tapping a slot
 * records its tag in safeAssureContactName and opens the contact picker. onActivityResult rejects
 * a number that is already stored, then insertInDB writes or replaces a row in
 * SafeAssureContactsTable and restarts the activity. On each start, Init reloads the rows into
 * labels of the form "Name(number)". The rest of the class reads that label text back, splitting
 * at "(", to learn which number a slot holds. The alarm button reads the table and runs
 * GetAllBookingsAsync; gotAllBookings then calls ActivateSafeAssure, which plays a siren, saves
 * the joined numbers to shared preferences and starts the call service 15 seconds later.
 */
package com.privozo.android;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.ContactsContract;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.analytics.QUASAVIOAnalytics;
import com.quasavio.database.SafeAssureContactsTable;
import com.quasavio.databaseObj.SafeShareContactsTableObject;
import com.quasavio.global.SafeAssureCall;
import com.quasavio.global.QuasaVioProperties;
import com.quasavio.nio.asyncTasks.GetAllBookingsAsync;
import com.quasavio.objects.QuasavioTrip;
import com.quasavio.reciever.SafeAssureScheduleReceiver;
import com.quasavio.utility.UiUtility;
import com.quasavio.utility.Utility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves as its own click listener for every slot, cross icon and the alarm button. It overrides
 * intializeDataBase, gotAllBookings and ActivateSafeAssure from ParentActivity.
 */
public class SafeAssureAddGuardianActivity extends ParentActivity implements View.OnClickListener {

    /**
     * Request code for the contact picker, checked in onActivityResult so that only the picker's
     * result is handled.
     */
    private static final int REQUEST_CODE_PICK_CONTACTS = 1;
    private static final String TAG = SafeAssureAddGuardianActivity.class.getSimpleName();

    /**
     * Tag of the slot the user last tapped. It is stored as the row's tag, and the retrieve
     * methods use it to pick which view to update. It stays null until a slot is tapped, so it
     * must be set before the picker opens.
     */
    public String safeAssureContactName;
    /**
     * Read from shared preferences in onCreate, defaulting to an empty string, and passed as the
     * first argument to GetAllBookingsAsync.
     */
    String userMobileNo;

    public Toolbar toolbar;

    /**
     * When true, insertInDB replaces the row whose number is mobileNoForUpdate instead of adding
     * one. onClick and Init reset it to false.
     */
    boolean isUpadte = false;
    /**
     * Number parsed from a slot label. It is the row key for an update, and the number that a
     * cross icon's OK button deletes.
     */
    String mobileNoForUpdate = null;
    String mobileToUpdate = null;
    private CoordinatorLayout coordinatorLayout;

    private Uri uriContact;
    private String contactID;     // contacts unique ID
    /**
     * These view fields are static, so the class holds one set of references. Init reassigns them
     * whenever a new instance is created, including after the restart that follows each insert or
     * delete.
     */
    private static TextView mother_TV;
    private static TextView father_TV;
    private static TextView sister_TV;
    private static TextView brother_TV;
    private static TextView guardian1_TV;
    private static TextView guardian2_TV;
    private static TextView add_Contact_TV;
    private static ImageView mother;
    private static ImageView father;
    private static ImageView sister;
    private static ImageView brother;
    private static ImageView guardian1;
    private static ImageView guardian2;
    private static ImageView add_Contact;


    private static ImageView safeAssure_back;
    /**
     * Opened in intializeDataBase. It is read by getDataFormDBSafeAssure and
     * checkIfNumberAlreadyExists and written by insertInDB. safeAssure closes it and replaces it.
     */
    private SafeAssureContactsTable safeShareContactsTable;
    /**
     * Row object that insertInDB builds afresh on each call before writing it.
     */
    SafeShareContactsTableObject insertIntoDb;
    /**
     * Cross icons. Tapping one asks whether to delete the contact in its slot.
     */
    ImageView father_cross;
    ImageView brother_cross;
    ImageView mother_cross;
    ImageView sister_cross;
    ImageView gaurdian_cross;
    ImageView safeAssureClick;

    /**
     * Slot layouts. A tap opens the picker to fill the slot, or to replace its contact if it
     * already holds one.
     */
    RelativeLayout fatherLayout;
    RelativeLayout motherLayout;
    RelativeLayout sistrerLayout;
    RelativeLayout brotherLayout;
    RelativeLayout addguardianLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_guardian);
        // The saved user number is read once here. It stays an empty string when nothing was
        // saved.
        userMobileNo = SharedPreferenceConnector.readString(this,
                "mobileNos", "");
        // Init has to run after setContentView, because every findViewById call in it depends on
        // the inflated layout.
        Init();
    }

    //Initailze all UI Components
    public void Init() {
        // Binds the views and registers this activity as their listener. The father and mother
        // image views are given listeners too, and onClick's default case routes them to their
        // slot layouts.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        mother = (ImageView) findViewById(R.id.guardian_mother);
        father = (ImageView) findViewById(R.id.guardian_father);
        safeAssure_back = (ImageView) findViewById(R.id.safeAssure_back);
        father_cross = (ImageView) findViewById(R.id.father_cross);
        mother_cross = (ImageView) findViewById(R.id.mother_cross);
        sister_cross = (ImageView) findViewById(R.id.sister_cross);
        brother_cross = (ImageView) findViewById(R.id.brother_cross);
        gaurdian_cross = (ImageView) findViewById(R.id.gaurdian_cross);

        fatherLayout = (RelativeLayout) findViewById(R.id.guardian_father_layout);
        motherLayout = (RelativeLayout) findViewById(R.id.guardian_mother_layout);
        sistrerLayout = (RelativeLayout) findViewById(R.id.guardian_sister_layout);
        brotherLayout = (RelativeLayout) findViewById(R.id.guardian_brother_layout);
        addguardianLayout = (RelativeLayout) findViewById(R.id.guardian_add_layout);

        fatherLayout.setOnClickListener(this);
        motherLayout.setOnClickListener(this);
        sistrerLayout.setOnClickListener(this);
        brotherLayout.setOnClickListener(this);
        addguardianLayout.setOnClickListener(this);
        father_cross.setOnClickListener(this);
        mother_cross.setOnClickListener(this);
        sister_cross.setOnClickListener(this);
        brother_cross.setOnClickListener(this);
        gaurdian_cross.setOnClickListener(this);

        safeAssureClick = (ImageView) findViewById(R.id.safe_assure_btn);
        safeAssureClick.setOnClickListener(this);


        mother_TV = (TextView) findViewById(R.id.MOTHER);
        father_TV = (TextView) findViewById(R.id.FATHER);
        sister_TV = (TextView) findViewById(R.id.SISTER);
        brother_TV = (TextView) findViewById(R.id.BROTHER);
        // The "add" slot's label is bound to the ADD view. That label is the text parsed for the
        // fifth slot everywhere else.
        guardian1_TV = (TextView) findViewById(R.id.ADD);

        mother.setOnClickListener(this);
        father.setOnClickListener(this);
        // The table must be open before getDataFormDBSafeAssure reads it, so the database is set
        // up first. Update mode is cleared before the slots are filled.
        intializeDataBase();
        isUpadte = false;
        mobileNoForUpdate = null;
        // Fills each slot label and image from the stored rows. A slot with no row keeps the
        // layout's own text, which has no "(", and the click handlers take that as an empty slot.
        getDataFormDBSafeAssure();

        // The on-screen back icon behaves like the system back button.
        safeAssure_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Installs long-press delete handlers on all five slot layouts. Each handler shows the
     * PleaseAddContact toast when the slot's label has no "(". Otherwise it shows a confirmation
     * dialog, and confirming deletes the number parsed from the label. Every handler uses the same
     * DeleteFather message.
     */
    public void setOnLongClickListneers() {
        // The number is the text after the first "(" with ")" removed. For example, "Dad(12345)"
        // splits into "Dad" and "12345)", which gives "12345". This reads the father label once,
        // when the listeners are installed.
        if (father_TV.getText().toString().contains("(")) {
            mobileToUpdate = father_TV.getText().toString().split("\\(")[1].replace(")", "");
        }
        fatherLayout.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder alert = new AlertDialog.Builder(SafeAssureAddGuardianActivity.this);
                alert.setMessage(R.string.DeleteFather);
                alert.setPositiveButton(R.string.Cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
                // In the father dialog, the delete action is on the negative button labelled OK,
                // and the positive button only cancels. The other four dialogs put delete on the
                // positive "Ok" button.
                alert.setNegativeButton(getApplication().getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        deleteMobileNumberFormDB(father_TV.getText().toString().split("\\(")[1].replace(")", ""));

                        UiUtility.showToastMessageToUser(SafeAssureAddGuardianActivity.this, getResources().getString(R.string.DeleteSuccess));
                    }
                });

                // The dialog opens only when the label carries a number, because the delete
                // action's split needs a "(" to produce index 1.
                if (!father_TV.getText().toString().contains("(")) {
                    UiUtility.showToastMessageToUser(SafeAssureAddGuardianActivity.this, getResources().getString(R.string.PleaseAddContact));
                } else {
                    alert.show();
                }

                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
        motherLayout.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder alert = new AlertDialog.Builder(SafeAssureAddGuardianActivity.this);
                alert.setMessage(R.string.DeleteFather);
                // Unlike the father dialog, this one has the delete action on the positive "Ok"
                // button.
                alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        deleteMobileNumberFormDB(mother_TV.getText().toString().split("\\(")[1].replace(")", ""));
                        UiUtility.showToastMessageToUser(SafeAssureAddGuardianActivity.this, getResources().getString(R.string.DeleteSuccess));

                    }
                });
                alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
                if (!mother_TV.getText().toString().contains("(")) {
                    UiUtility.showToastMessageToUser(SafeAssureAddGuardianActivity.this, getResources().getString(R.string.PleaseAddContact));
                } else {
                    alert.show();
                }

                return true;
            }
        });
        sistrerLayout.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder alert = new AlertDialog.Builder(SafeAssureAddGuardianActivity.this);
                alert.setMessage(R.string.DeleteFather);
                alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        deleteMobileNumberFormDB(sister_TV.getText().toString().split("\\(")[1].replace(")", ""));
                        UiUtility.showToastMessageToUser(SafeAssureAddGuardianActivity.this, getResources().getString(R.string.DeleteSuccess));

                    }
                });
                alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });

                if (!sister_TV.getText().toString().contains("(")) {
                    UiUtility.showToastMessageToUser(SafeAssureAddGuardianActivity.this, getResources().getString(R.string.PleaseAddContact));
                } else {
                    alert.show();
                }

                return true;
            }
        });
        brotherLayout.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder alert = new AlertDialog.Builder(SafeAssureAddGuardianActivity.this);
                alert.setMessage(R.string.DeleteFather);
                alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        deleteMobileNumberFormDB(brother_TV.getText().toString().split("\\(")[1].replace(")", ""));
                        UiUtility.showToastMessageToUser(SafeAssureAddGuardianActivity.this, getResources().getString(R.string.DeleteSuccess));

                    }
                });
                alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });

                if (!brother_TV.getText().toString().contains("(")) {
                    UiUtility.showToastMessageToUser(SafeAssureAddGuardianActivity.this, getResources().getString(R.string.PleaseAddContact));
                } else {
                    alert.show();
                }

                return true;
            }
        });
        addguardianLayout.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder alert = new AlertDialog.Builder(SafeAssureAddGuardianActivity.this);
                alert.setMessage(R.string.DeleteFather);
                alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        deleteMobileNumberFormDB(guardian1_TV.getText().toString().split("\\(")[1].replace(")", ""));
                        UiUtility.showToastMessageToUser(SafeAssureAddGuardianActivity.this, getResources().getString(R.string.DeleteSuccess));
                    }
                });
                alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });

                if (!guardian1_TV.getText().toString().contains("(")) {
                    UiUtility.showToastMessageToUser(SafeAssureAddGuardianActivity.this, getResources().getString(R.string.PleaseAddContact));
                } else {
                    alert.show();
                }

                return true;
            }
        });
    }


    /**
     * Runs the parent's setup first, then opens this activity's own contacts table. Every later
     * getData, insert or update call on the field depends on this open.
     */
    @Override
    public void intializeDataBase() {
        super.intializeDataBase();
        safeShareContactsTable = new SafeAssureContactsTable(this);
        safeShareContactsTable.open();
    }

    /**
     * Turns each stored row into slot content, chosen by its tag. The label is set to
     * "Name(number)", and a stored Base64 photo is decoded and cropped to a circle. Rows with any
     * other tag are skipped. The inner catch lets one bad row fail without stopping the rest, and
     * the outer catch covers a failure of getData itself.
     */
    public void getDataFormDBSafeAssure() {
        try {
            List<SafeShareContactsTableObject> contacts = safeShareContactsTable.getData();

            // An empty table leaves every slot in its layout default.
            if (contacts.size() > 0) {
                for (int i = 0; i < contacts.size(); i++) {
                try {
                    switch (contacts.get(i).getTag()) {
                        case "father":
                            father_TV.setText(contacts.get(i).getName() + "(" + contacts.get(i).getNumber() + ")");
                            // An empty image string marks a row saved without a photo. That slot
                            // keeps the image its layout already shows.
                            if (!contacts.get(i).getImage().equals("")) {
                                // decodeBase64 returns null for bytes that are not an image. The
                                // resulting exception is caught below, which skips only this
                                // row's slot.
                                int fatherHeight = decodeBase64(contacts.get(i).getImage()).getHeight();
                                int fatherWidth = decodeBase64(contacts.get(i).getImage()).getWidth();
                                // The photo is scaled to its own width and height, so its size
                                // does not change. getRoundedRectBitmap then turns it into a 96x96
                                // circular image.
                                Bitmap fatherBm = getRoundedRectBitmap(Bitmap.createScaledBitmap(
                                        decodeBase64(contacts.get(i).getImage()), fatherWidth, fatherHeight, true), 96);
                                ImageView imageView = (ImageView) findViewById(R.id.guardian_father);
                                imageView.setImageBitmap(fatherBm);
                            }
                            break;
                        case "mother":
                            mother_TV.setText(contacts.get(i).getName() + "(" + contacts.get(i).getNumber() + ")");
                            if (!contacts.get(i).getImage().equals("")) {
                                int height = decodeBase64(contacts.get(i).getImage()).getHeight();
                                int width = decodeBase64(contacts.get(i).getImage()).getWidth();
                                Bitmap convBm = getRoundedRectBitmap(Bitmap.createScaledBitmap(
                                        decodeBase64(contacts.get(i).getImage()), width, height, true), 96);
                                ImageView imageView = (ImageView) findViewById(R.id.guardian_mother);
                                imageView.setImageBitmap(convBm);
                            }
                            break;
                        case "sister":
                            sister_TV.setText(contacts.get(i).getName() + "(" + contacts.get(i).getNumber() + ")");
                            if (!contacts.get(i).getImage().equals("")) {
                                int height = decodeBase64(contacts.get(i).getImage()).getHeight();
                                int width = decodeBase64(contacts.get(i).getImage()).getWidth();
                                Bitmap convBm = getRoundedRectBitmap(Bitmap.createScaledBitmap(
                                        decodeBase64(contacts.get(i).getImage()), width, height, true), 96);
                                // The sister slot's image view uses the id guardian_sister1.
                                ImageView imageView = (ImageView) findViewById(R.id.guardian_sister1);
                                imageView.setImageBitmap(convBm);
                            }
                            break;
                        case "brother":
                            brother_TV.setText(contacts.get(i).getName() + "(" + contacts.get(i).getNumber() + ")");
                            if (!contacts.get(i).getImage().equals("")) {
                                int height = decodeBase64(contacts.get(i).getImage()).getHeight();
                                int width = decodeBase64(contacts.get(i).getImage()).getWidth();
                                Bitmap convBm = getRoundedRectBitmap(Bitmap.createScaledBitmap(
                                        decodeBase64(contacts.get(i).getImage()), width, height, true), 96);
                                ImageView imageView = (ImageView) findViewById(R.id.guardian_brother);
                                imageView.setImageBitmap(convBm);
                            }
                            break;
                        case "add":
                            guardian1_TV.setText(contacts.get(i).getName() + "(" + contacts.get(i).getNumber() + ")");
                            if (!contacts.get(i).getImage().equals("")) {
                                int height = decodeBase64(contacts.get(i).getImage()).getHeight();
                                int width = decodeBase64(contacts.get(i).getImage()).getWidth();
                                Bitmap convBm = getRoundedRectBitmap(Bitmap.createScaledBitmap(
                                        decodeBase64(contacts.get(i).getImage()), width, height, true), 96);
                                ImageView imageView = (ImageView) findViewById(R.id.guardian_add);
                                imageView.setImageBitmap(convBm);
                            }
                            break;
                    }

                } catch (Exception e) {
                    // Logged with the exception so that a slot which stays blank can be traced to
                    // its row.
                    Log.e(TAG, "Could not show a stored guardian", e);
                }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Could not read stored guardians", e);
        }
    }

    /**
     * Builds a new 96x96 ARGB bitmap. It fills the bitmap with transparency, paints an opaque
     * circle centred at (50,50) with radius 50, then draws the photo through SRC_IN so it shows
     * only where the circle is. The circle reaches x=100 and y=100, so it is clipped on the right
     * and bottom edges of the 96-pixel canvas. If bitmap allocation runs out of memory, the method
     * returns null.
     */
    public static Bitmap getRoundedRectBitmap(Bitmap bitmap, int pixels) {
        Bitmap result = null;
        try {
            result = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);

            // With SRC_IN only the circle's alpha shapes the result. Its grey colour does not show
            // in the output.
            int color = 0xff424242;
            Paint paint = new Paint();
            // The source and destination rectangles are the same, so the photo is not rescaled.
            // Photo pixel (x,y) lands at (x,y), and only the photo's top-left 96x96 area can
            // appear in the result.
            Rect rect = new Rect(0, 0, 200, 200);

            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            canvas.drawCircle(50, 50, 50, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);

        } catch (NullPointerException e) {
        } catch (OutOfMemoryError o) {
        }
        return result;
    }

    /**
     * Loads the picked contact's photo through contactID, which retrieveContactNumber sets, so
     * that method must run first. The slot image is set to the circular photo, or to the
     * ic_add_guardian placeholder when the contact has no photo, and a snackbar reports which case
     * happened.
     */
    private void retrieveContactPhoto() {
        try {
            // The contact URI is built from the contact's numeric id. A missing photo gives a null
            // stream rather than an exception.
            InputStream inputStream = ContactsContract.Contacts.openContactPhotoInputStream(getContentResolver(),
                    ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
                            new Long(contactID)));

            if (inputStream != null) {
                Bitmap photo = BitmapFactory.decodeStream(inputStream);
                int height = photo.getHeight();
                int width = photo.getWidth();
                if (safeAssureContactName.equals("father")) {
                    ImageView imageView = (ImageView) findViewById(R.id.guardian_father);
                    Bitmap convBm = getRoundedRectBitmap(Bitmap.createScaledBitmap(photo, width, height, true), 100);
                    imageView.setImageBitmap(convBm);

                } else if (safeAssureContactName.equals("mother")) {
                    ImageView imageView = (ImageView) findViewById(R.id.guardian_mother);
                    Bitmap convBm = getRoundedRectBitmap(Bitmap.createScaledBitmap(photo, width, height, true), 100);
                    imageView.setImageBitmap(convBm);
                } else if (safeAssureContactName.equals("sister")) {
                    ImageView imageView = (ImageView) findViewById(R.id.guardian_sister1);
                    Bitmap convBm = getRoundedRectBitmap(Bitmap.createScaledBitmap(photo, width, height, true), 100);
                    imageView.setImageBitmap(convBm);
                } else if (safeAssureContactName.equals("brother")) {
                    ImageView imageView = (ImageView) findViewById(R.id.guardian_brother);
                    Bitmap convBm = getRoundedRectBitmap(Bitmap.createScaledBitmap(photo, width, height, true), 100);
                    imageView.setImageBitmap(convBm);
                } else if (safeAssureContactName.equals("add")) {
                    ImageView imageView = (ImageView) findViewById(R.id.guardian_add);
                    Bitmap convBm = getRoundedRectBitmap(Bitmap.createScaledBitmap(photo, width, height, true), 100);
                    imageView.setImageBitmap(convBm);
                }
            }

            // The stream is closed only when one was opened. The null branch below handles a
            // contact without a photo.
            if (inputStream != null) {
                inputStream.close();

                Snackbar snackbar = Snackbar.make(coordinatorLayout, "Congratulation You Added Successfully With Image ", Snackbar.LENGTH_LONG);
                snackbar.show();
            } else {

                if (safeAssureContactName.equals("father")) {
                    ImageView imageView = (ImageView) findViewById(R.id.guardian_father);
                    Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_add_guardian);
                    imageView.setImageBitmap(bm);
                    Snackbar snackbar = Snackbar.make(coordinatorLayout, "Contact Has been added without Image ", Snackbar.LENGTH_LONG);
                    snackbar.show();
                } else if (safeAssureContactName.equals("mother")) {
                    ImageView imageView = (ImageView) findViewById(R.id.guardian_mother);
                    Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_add_guardian);
                    imageView.setImageBitmap(bm);
                    Snackbar snackbar = Snackbar.make(coordinatorLayout, "Contact Has been added without Image ", Snackbar.LENGTH_LONG);
                    snackbar.show();
                } else if (safeAssureContactName.equals("sister")) {
                    ImageView imageView = (ImageView) findViewById(R.id.guardian_sister1);
                    Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_add_guardian);
                    imageView.setImageBitmap(bm);
                    Snackbar snackbar = Snackbar.make(coordinatorLayout, "Contact Has been added without Image ", Snackbar.LENGTH_LONG);
                    snackbar.show();
                } else if (safeAssureContactName.equals("brother")) {
                    ImageView imageView = (ImageView) findViewById(R.id.guardian_brother);
                    Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_add_guardian);
                    imageView.setImageBitmap(bm);
                    Snackbar snackbar = Snackbar.make(coordinatorLayout, "Contact Has been added without Image ", Snackbar.LENGTH_LONG);
                    snackbar.show();
                } else if (safeAssureContactName.equals("add")) {
                    ImageView imageView = (ImageView) findViewById(R.id.guardian_add);
                    Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_add_guardian);
                    imageView.setImageBitmap(bm);
                    Snackbar snackbar = Snackbar.make(coordinatorLayout, "Contact Has been added without Image ", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }

            }

        } catch (IOException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Queries the picked URI for its _ID and stores it in contactID, which retrieveContactPhoto
     * reads next. A second query looks up the contact's numbers of type TYPE_MOBILE, so a contact
     * whose only numbers are home or work numbers leaves contactNumber null. Any exception, such
     * as a null cursor, ends the method quietly and leaves contactID as it was.
     */
    private void retrieveContactNumber() {

        String contactNumber = null;

        // getting contacts ID
        try {
            Cursor cursorID = getContentResolver().query(uriContact,
                    new String[]{ContactsContract.Contacts._ID},
                    null, null, null);

            // Takes only the first row; the picked URI refers to a single contact.
            if (cursorID.moveToFirst()) {

                contactID = cursorID.getString(cursorID.getColumnIndex(ContactsContract.Contacts._ID));
            }

            cursorID.close();

            Log.d(TAG, "Contact ID: " + contactID);

            // Using the contact ID now we will get contact phone number
            Cursor cursorPhone = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,

                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},

                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? AND " +
                            ContactsContract.CommonDataKinds.Phone.TYPE + " = " +
                            ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,

                    new String[]{contactID},
                    null);

            if (cursorPhone.moveToFirst()) {
                contactNumber = cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }

            Log.d(TAG, "Contact Phone Number: " + contactNumber);

            cursorPhone.close();
        } catch (Exception e) {
        }
    }

    /**
     * Deletes by phone number through the table's static method, then restarts the activity with
     * its own intent. Init on the new instance then reloads the slots from the table, so the
     * deleted slot goes back to its layout default.
     */
    private void deleteMobileNumberFormDB(String mobileNumber) {
        SafeAssureContactsTable.deleteFromTable(mobileNumber);
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    /**
     * Sets the chosen slot's label to the contact's display name only, without the "(number)"
     * suffix. On this instance the slot then reads as empty to the "(" checks. onActivityResult
     * calls this after insertInDB has already restarted the activity, and the new instance
     * rebuilds the full label from the table.
     */
    private void retrieveContactName() {
        try {
            String contactName = null;

            // querying contact data store
            Cursor cursor = getContentResolver().query(uriContact, null, null, null, null);
            if (cursor.moveToFirst()) {
                // DISPLAY_NAME = The display name for the contact.
                contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                if (safeAssureContactName.equals("father")) {

                    father_TV.setText(contactName);
                } else if (safeAssureContactName.equals("mother")) {
                    mother_TV.setText(contactName);
                } else if (safeAssureContactName.equals("sister")) {
                    sister_TV.setText(contactName);
                } else if (safeAssureContactName.equals("brother")) {
                    brother_TV.setText(contactName);
                } else if (safeAssureContactName.equals("add")) {
                    guardian1_TV.setText(contactName);
                }
            }
            cursor.close();


            Log.d(TAG, "Contact Name: " + contactName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //to convert Bitmap into String
    public static String encodeTobase64(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);

        // The whole encoded image string is written to the log at error level under the tag LOOK.
        Log.e("LOOK", imageEncoded);
        return imageEncoded;
    }

    //to convert String into Bitmap
    public static Bitmap decodeBase64(String input) {
        byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory
                .decodeByteArray(decodedByte, 0, decodedByte.length);
    }


    @Override
    public void onClick(View v) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        // Reset on every click, so update mode from an earlier tap cannot carry over to a slot
        // that is empty now.
        isUpadte = false;
        switch (v.getId()) {
            case R.id.guardian_father_layout:
                safeAssureContactName = "father";
                if (father_TV.getText().toString().contains("(")) {
                    // Setting update mode here, before the picker opens, is what makes insertInDB
                    // replace this slot's row instead of adding one. An empty slot leaves isUpadte
                    // false, as set at the top of onClick.
                    isUpadte = true;
                    mobileNoForUpdate = father_TV.getText().toString().split("\\(")[1].replace(")", "");
                }
                addContactsLis();
                break;
            case R.id.father_cross:
                if (father_TV.getText().toString().contains("(")) {
                    // The delete dialog reads this field when OK is tapped, not when the dialog is
                    // built.
                    mobileNoForUpdate = father_TV.getText().toString().split("\\(")[1].replace(")", "");

                    alert.setMessage(getResources().getString(R.string.DeleteFather));
                    alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            deleteMobileNumberFormDB(mobileNoForUpdate);
                            UiUtility.showToastMessageToUser(SafeAssureAddGuardianActivity.this, getResources().getString(R.string.DeleteSuccess));
                        }
                    });
                    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.cancel();
                        }
                    });
                    alert.show();
                } else {
                    UiUtility.showToastMessageToUser(this, getResources().getString(R.string.PleaseAddContact));
                }
                break;

            case R.id.guardian_mother_layout:
                safeAssureContactName = "mother";
                if (mother_TV.getText().toString().contains("(")) {
                    isUpadte = true;
                    mobileNoForUpdate = mother_TV.getText().toString().split("\\(")[1].replace(")", "");
                }
                addContactsLis();
                break;
            case R.id.mother_cross:
                if (mother_TV.getText().toString().contains("(")) {
                    mobileNoForUpdate = mother_TV.getText().toString().split("\\(")[1].replace(")", "");

                    alert.setMessage(getResources().getString(R.string.DeleteFather));
                    alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            deleteMobileNumberFormDB(mobileNoForUpdate);
                            UiUtility.showToastMessageToUser(SafeAssureAddGuardianActivity.this, getResources().getString(R.string.DeleteSuccess));
                        }
                    });
                    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.cancel();
                        }
                    });
                    alert.show();
                } else {
                    UiUtility.showToastMessageToUser(this, getResources().getString(R.string.PleaseAddContact));
                }
                break;
            case R.id.guardian_sister_layout:
                safeAssureContactName = "sister";
                if (sister_TV.getText().toString().contains("(")) {
                    isUpadte = true;
                    mobileNoForUpdate = sister_TV.getText().toString().split("\\(")[1].replace(")", "");
                }
                addContactsLis();
                break;
            case R.id.sister_cross:
                if (sister_TV.getText().toString().contains("(")) {
                    mobileNoForUpdate = sister_TV.getText().toString().split("\\(")[1].replace(")", "");

                    alert.setMessage(getResources().getString(R.string.DeleteFather));
                    alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            deleteMobileNumberFormDB(mobileNoForUpdate);
                            UiUtility.showToastMessageToUser(SafeAssureAddGuardianActivity.this, getResources().getString(R.string.DeleteSuccess));
                        }
                    });
                    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.cancel();
                        }
                    });
                    alert.show();
                } else {
                    UiUtility.showToastMessageToUser(this, getResources().getString(R.string.PleaseAddContact));
                }
                break;
            case R.id.guardian_brother_layout:
                safeAssureContactName = "brother";
                if (brother_TV.getText().toString().contains("(")) {
                    isUpadte = true;
                    mobileNoForUpdate = brother_TV.getText().toString().split("\\(")[1].replace(")", "");
                }
                addContactsLis();
                break;
            case R.id.brother_cross:
                if (brother_TV.getText().toString().contains("(")) {
                    mobileNoForUpdate = brother_TV.getText().toString().split("\\(")[1].replace(")", "");

                    alert.setMessage(getResources().getString(R.string.DeleteFather));
                    alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            deleteMobileNumberFormDB(mobileNoForUpdate);
                            UiUtility.showToastMessageToUser(SafeAssureAddGuardianActivity.this, getResources().getString(R.string.DeleteSuccess));
                        }
                    });
                    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.cancel();
                        }
                    });
                    alert.show();
                } else {
                    UiUtility.showToastMessageToUser(this, getResources().getString(R.string.PleaseAddContact));
                }
                break;
            case R.id.guardian_add_layout:
                safeAssureContactName = "add";
                if (guardian1_TV.getText().toString().contains("(")) {
                    isUpadte = true;
                    mobileNoForUpdate = guardian1_TV.getText().toString().split("\\(")[1].replace(")", "");
                }
                addContactsLis();
                break;
            case R.id.gaurdian_cross:
                if (guardian1_TV.getText().toString().contains("(")) {
                    mobileNoForUpdate = guardian1_TV.getText().toString().split("\\(")[1].replace(")", "");

                    alert.setMessage(getResources().getString(R.string.DeleteFather));
                    alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            deleteMobileNumberFormDB(mobileNoForUpdate);
                            UiUtility.showToastMessageToUser(SafeAssureAddGuardianActivity.this, getResources().getString(R.string.DeleteSuccess));
                        }
                    });
                    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.cancel();
                        }
                    });
                    alert.show();
                } else {
                    UiUtility.showToastMessageToUser(this, getResources().getString(R.string.PleaseAddContact));
                }
                break;
            // The alarm button starts the booking check and alarm sequence.
            case R.id.safe_assure_btn:
                safeAssure();
                break;
            // The mother and father image views registered in Init have no case of their own and
            // end up here. They are handled as a tap on their slot's layout.
            default:
                if (v == father) {
                    onClick(fatherLayout);
                } else if (v == mother) {
                    onClick(motherLayout);
                } else {
                    // Any other view opens the picker without changing safeAssureContactName. The
                    // row then gets whatever tag was last set, or null if no slot has been tapped
                    // yet.
                    addContactsLis();
                }
                break;
        }
    }

    /**
     * Logs an analytics event and saves the formatted press time under
     * "safeAssureButtonPressedTime". It then reopens the contacts table and counts its rows. With
     * at least one row, it runs GetAllBookingsAsync with this activity and the user's number;
     * gotAllBookings below accepts a booking list. With no rows, it shows a toast asking the user
     * to add contacts. isGPSOn runs in every case, including after an exception.
     */
    private void safeAssure() {
        QUASAVIOAnalytics.logEvent("sos Button");
        // Timestamp and Date both come from the same millisecond value. Only the formatted string
        // is kept.
        Timestamp stamp = new Timestamp(System.currentTimeMillis());
        Date date = new Date(stamp.getTime());
        String time = QuasaVioProperties.dateFormater.format(date);
        SharedPreferenceConnector.writeString(this, "safeAssureButtonPressedTime", time);
        try {
            safeShareContactsTable.close();
            // The replacement table is built with the no-argument constructor and opened before
            // getData is called.
            safeShareContactsTable = new SafeAssureContactsTable();
            safeShareContactsTable.open();
            List<SafeShareContactsTableObject> contactList = safeShareContactsTable.getData();
            if (contactList.size() > 0) {
                GetAllBookingsAsync async = new GetAllBookingsAsync(this, true, true);
                async.execute(userMobileNo, "");
            } else {
                UiUtility.showToastMessageToUser(this, "No contacts in contact list.Please add");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        UiUtility.isGPSOn(this);
    }

    private void call() {
        Utility.callNumberUsingAndroid(this, "02200000000");
    }

    /**
     * Keeps only bookings whose status is exactly "TRIPS". Any such booking means a trip is in
     * progress, which adds the extra number in ActivateSafeAssure. An empty list shows a toast
     * and activates without the extra number.
     */
    @Override
    public void gotAllBookings(List<QuasavioTrip> result) {
        List<QuasavioTrip> list = new ArrayList<QuasavioTrip>();
        if (result.size() > 0) {
            for (QuasavioTrip quasavioTrip : result) {
                if (quasavioTrip.getTripStatus().equals("TRIPS")) {
                    list.add(quasavioTrip);
                }
            }
            if (list.size() > 0) {
                ActivateSafeAssure(true);
            } else {
                ActivateSafeAssure(false);
            }
        } else {
            UiUtility.showToastMessageToUser(this, "No bookings found.");
            ActivateSafeAssure(false);
        }
    }

    @Override
    void ActivateSafeAssure(boolean isTripStarted) {
        try {
            AudioManager amanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // Sets the alarm stream to its maximum volume. Flags of 0 mean no volume UI is shown.
            int maxVolume = amanager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
            amanager.setStreamVolume(AudioManager.STREAM_ALARM,
                    maxVolume,
                    0);
            final MediaPlayer mp = new MediaPlayer();
            mp.setAudioStreamType(AudioManager.STREAM_ALARM);
            // openFd reads siren.mp3 from the app's assets. It gives the offset and length that
            // setDataSource needs to play the file from inside the APK.
            AssetFileDescriptor descriptor = getAssets().openFd("siren.mp3");
            mp.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            // The descriptor is closed right after setDataSource returns. MediaPlayer keeps its
            // own access to the data.
            descriptor.close();
            mp.prepare();
            // Playback starts 15000 ms into the file, after the synchronous prepare.
            mp.seekTo(15000);
            mp.setVolume(1f, 1f);
            // The player releases itself when playback ends. A player that fails before start is
            // not released here.
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    player.release();
                }
            });
            mp.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // This local table shadows the field. It is opened and closed inside this block.
            SafeAssureContactsTable safeShareContactsTable = new SafeAssureContactsTable(this);
            safeShareContactsTable.open();
            List<SafeShareContactsTableObject> contactList = safeShareContactsTable.getData();
            ArrayList<String> contactNumberList = new ArrayList<String>();
            for (SafeShareContactsTableObject obj : contactList) {
                contactNumberList.add(obj.getNumber());
            }


            // Joins the numbers with a trailing comma, and the substring below removes that comma.
            // For example, "111" and "222" give "111,222," and then "111,222". With no rows the
            // string is empty, and substring(0, -1) throws. The catch then skips saving the
            // numbers, the timer, the delayed service and dismissLoader.
            String mobileNumbers = "";
            for (String contactNo : contactNumberList) {
                mobileNumbers = mobileNumbers + contactNo + ",";
            }
            safeShareContactsTable.close();

            mobileNumbers = mobileNumbers.substring(0, mobileNumbers.length() - 1);
            if (isTripStarted) {
                // When gotAllBookings found a booking with status "TRIPS", a fixed extra number is
                // added to the end of the list.
                mobileNumbers = mobileNumbers + ",02200000001";
            }
            // The joined list is saved under "safeAssureMobileNos", and the schedule receiver's
            // timer is started with the application context.
            SharedPreferenceConnector.writeString(this, "safeAssureMobileNos", mobileNumbers);
            SafeAssureScheduleReceiver.triggerTimer(getApplicationContext());

            // Total time and interval are both 15000 ms, so onFinish runs about 15 seconds after
            // start and starts the SafeAssureCall service. onTick does nothing.
            new CountDownTimer(15000, 15000) {

                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {
                    Intent i = new Intent(SafeAssureAddGuardianActivity.this, SafeAssureCall.class);
                    startService(i);
                }
            }.start();
            // The loader is dismissed only on the success path of this block.
            UiUtility.dismissLoader();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void addContacts(View view) {
    }

    /**
     * Opens the system contact picker. The chosen contact comes back as a URI in
     * onActivityResult's data.getData().
     */
    public void addContactsLis() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, REQUEST_CODE_PICK_CONTACTS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the picker's result with RESULT_OK is handled. A cancelled pick changes nothing.
        if (requestCode == REQUEST_CODE_PICK_CONTACTS && resultCode == RESULT_OK) {
            Log.d(TAG, "Response: " + data.toString());
            uriContact = data.getData();
            // A number that is already stored is refused before anything is written. Otherwise
            // insertInDB saves the contact, and the three retrieve methods then update the chosen
            // slot on screen.
            if (checkIfNumberAlreadyExists(uriContact)) {
                UiUtility.showToastMessageToUser(this, "Choose another contact this contact already exists");
            } else {
                if (insertInDB(uriContact)) {
                    retrieveContactName();
                    // retrieveContactNumber sets contactID, and retrieveContactPhoto reads it, so
                    // these two calls must stay in this order.
                    retrieveContactNumber();
                    retrieveContactPhoto();
                } else {
                    UiUtility.showToastMessageToUser(this, "Choose another contact this conatct does not have number or name");
                }

            }
        }
    }

    /**
     * Reads the picked contact and, if it has a phone number, collects its numbers from the Phone
     * table, keeping the last one the cursor returns. That number is compared by exact string
     * equality with every stored number. So "98765 43210" and "9876543210" count as different, and
     * if a contact has "111" and "222" with "222" returned last, only "222" is checked. A contact
     * without a number returns false, and so does any exception.
     */
    public boolean checkIfNumberAlreadyExists(Uri contact) {
        String phone = null;
        try {
            StringBuffer sb = new StringBuffer();
            sb.append("......Contact Details.....");
            ContentResolver cr = getContentResolver();
            Cursor cur = getContentResolver().query(contact, null, null, null, null);
            if (cur.getCount() > 0) {

                while (cur.moveToNext()) {
                    String id = cur.getString(
                            cur.getColumnIndex(ContactsContract.Contacts._ID));
                    String name = cur.getString(cur.getColumnIndex(
                            ContactsContract.Contacts.DISPLAY_NAME));
                    cur.getString(
                            cur.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO_URI));
                    // HAS_PHONE_NUMBER is read as a string and parsed. A value above 0 means the
                    // contact has at least one number.
                    if (Integer.parseInt(cur.getString(cur.getColumnIndex(
                            ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                        System.out.println("name : " + name + ", ID : " + id);

                        // get the phone number
                        sb.append("\n Contact Name:" + name);
                        Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                        while (pCur.moveToNext()) {
                            phone = pCur.getString(
                                    pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            sb.append("\n Phone number:" + phone);
                            System.out.println("phone" + phone);
                        }
                        pCur.close();
                        // The contact cursor is closed here, inside the loop, because the method
                        // returns after the first contact row in either branch.
                        cur.close();

                        List<SafeShareContactsTableObject> contacts = safeShareContactsTable.getData();
                        if (contacts.size() > 0) {
                            for (int i = 0; i < contacts.size(); i++) {
                                if (contacts.get(i).getNumber().equals(phone)) {
                                    return true;
                                }
                            }
                        }
                        return false;
                    } else {
                        cur.close();
                        return false;
                    }
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Reads the picked contact's name, its last phone number and its photo. It stores them in a
     * row tagged with safeAssureContactName, replacing the row keyed by mobileNoForUpdate in
     * update mode and inserting a new one otherwise. After writing, it restarts the activity so
     * the slots reload from the table. When the picked URI gives no rows, nothing is stored and
     * the method still returns true.
     */
    public boolean insertInDB(Uri contactDetails) {
        String phone = null;
        insertIntoDb = new SafeShareContactsTableObject();
        try {

            StringBuffer sb = new StringBuffer();
            sb.append("......Contact Details.....");
            ContentResolver cr = getContentResolver();
            Cursor cur = getContentResolver().query(contactDetails, null, null, null, null);
            String name = null;
            Bitmap bitmap = null;
            if (cur.getCount() > 0) {

                while (cur.moveToNext()) {
                    String id = cur.getString(
                            cur.getColumnIndex(ContactsContract.Contacts._ID));
                    name = cur.getString(cur.getColumnIndex(
                            ContactsContract.Contacts.DISPLAY_NAME));

                    cur.getString(
                            cur.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO_URI));
                    // A contact with no phone number closes the cursor and returns false before
                    // anything is stored, and onActivityResult then shows its toast.
                    if (Integer.parseInt(cur.getString(cur.getColumnIndex(
                            ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                        System.out.println("name : " + name + ", ID : " + id);

                        // get the phone number
                        sb.append("\n Contact Name:" + name);
                        Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                        // Each phone row overwrites phone, so the stored number is whichever the
                        // cursor returns last.
                        while (pCur.moveToNext()) {
                            phone = pCur.getString(
                                    pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            sb.append("\n Phone number:" + phone);
                            System.out.println("phone" + phone);

                        }
                        pCur.close();
                        // The photo stream is decoded and closed at once, leaving only the Bitmap
                        // for encoding below.
                        InputStream inputStream = ContactsContract.Contacts.openContactPhotoInputStream(getContentResolver(),
                                ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
                                        new Long(id)));
                        if (inputStream != null) {
                            bitmap = BitmapFactory.decodeStream(inputStream);
                            inputStream.close();
                        } else {
                            bitmap = null;
                        }
                        sb.append("\n........................................");
                    } else {
                        cur.close();
                        return false;
                    }
                }
                insertIntoDb.setName(name);
                insertIntoDb.setNumber(phone);
                insertIntoDb.setTag(safeAssureContactName);

                // The empty string is the no-photo marker that getDataFormDBSafeAssure checks
                // before decoding.
                if (bitmap == null)
                    insertIntoDb.setImage("");
                else
                    insertIntoDb.setImage(encodeTobase64(bitmap));

                // Update mode, set in onClick when the slot already held a number, decides whether
                // the existing row is replaced or a new one is added.
                if (isUpadte) {
                    safeShareContactsTable.updateIntoTable(insertIntoDb, mobileNoForUpdate);
                } else {
                    safeShareContactsTable.insertIntoTable(insertIntoDb);
                }

                // The restart makes Init show the new row in the "Name(number)" form that the
                // click handlers parse.
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
            // Not reached after the no-number branch, which has already closed the cursor and
            // returned.
            cur.close();
        } catch (Exception e) {
            // Logging here keeps the reason when the picker's result leads to the "does not have
            // number or name" toast.
            Log.e(TAG, "Could not save the picked contact", e);
            return false;
        }
        // A contact without a phone number, or an exception above, produces false.
        return true;

    }


}
