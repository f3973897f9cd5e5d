/*
 * SQLiteOpenHelper for the file vrc.db at schema version 1, holding the user_history table of
 * looked-up vehicles and the user_notifications table. onCreate creates both tables; onUpgrade
 * drops and recreates them, so raising the version discards every stored row. The two inner
 * classes are plain holders for one row of each table, and currentTimestamp formats the current
 * time as text.
 */
package app.vehicle.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class VehicleDatabase extends SQLiteOpenHelper {
    /**
     * pn_id is INTEGER PRIMARY KEY, so it aliases the SQLite rowid and gets a value when an insert
     * leaves it out; DeleteNotificationListener deletes rows by it.
     */
    public String createNotificationsTable = "CREATE TABLE IF NOT EXISTS user_notifications(pn_id INTEGER PRIMARY KEY,title TEXT,message TEXT,image_url TEXT,pn_tag TEXT,pn_status TEXT,pn_created_date TEXT )";
    /**
     * Every column but n_id is TEXT, dates included; DeleteVehicleListener matches rows by reg_no.
     */
    public final String createHistoryTable = "CREATE TABLE IF NOT EXISTS user_history(n_id INTEGER PRIMARY KEY,owner_name TEXT,financer TEXT,insurance_company TEXT,insurance_expiry TEXT,pollution_expiry TEXT,reg_no TEXT,reg_date TEXT,chassis_no TEXT,engine_no TEXT,vehicle_class TEXT,brand_model TEXT,vehicle_age TEXT,wheel_count TEXT,fuel_type TEXT,maker TEXT,fitness_upto TEXT,insurance_upto TEXT,fuel_norms TEXT,regi_auth TEXT,RC_Status TEXT,n_created_date TEXT )";
    public final String dropNotificationsTable = "DROP TABLE IF EXISTS user_notifications";
    public final String dropHistoryTable = "DROP TABLE IF EXISTS user_history";

    /**
     * The class is inner, not static, so an instance needs an enclosing VehicleDatabase.
     */
    public final class VehicleRecord {
        public String title;
        public String name;
        public String label;
        public String text;
        public String value;
        public String note;
        public String code;
        public String key;
        public String tag;
        public String kind;
        public String status;
        public int count;
        public String source;
        public String target;
        public String model;
        public String type;
        public String state;
        public int index;
        public String date;
        public String time;
        public String place;
        public String path;
        public String link;
        public String detail;
        public String extra;
        public String comment;
        public String summary;
        // One user_history row, under the names its reader in MainActivity.onResume uses.
        public int rowId;
        public String ownerName, insuranceUpto, fuelNorms, createdDate, registrationDateRaw, licensePlate,
                registrationDate, chassisNumber, engineNumber, vehicleClass, vehicleType, notes, updatedDate,
                fuelType, brandModel, fitnessUpto, financer, insuranceCompany, statusDetail, recordId;
    }

    /**
     * One user_notifications row. Its text columns may be null.
     */
    public final class UserNotification {
        public int id;
        public @Nullable String title;
        public @Nullable String message;
        public @Nullable String imageUrl;
        public @Nullable String tag;
        public @Nullable String createdDate;
    }

    public VehicleDatabase(Context context) {
        // onCreate runs when the database file is first created; onUpgrade runs only after this
        // version number is raised.
        super(context, "vrc.db", null, 1);
    }

    public final String currentTimestamp() {
        // HH is the 0-23 hour, so the a marker only repeats it. Month names follow the default
        // locale, and because the day comes first these strings do not sort by time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss a", Locale.getDefault());
        Date date = new Date();
        return simpleDateFormat.format(date);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createHistoryTable);
        db.execSQL(createNotificationsTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i2) {
        // The old and new version numbers are ignored; both tables are dropped regardless.
        db.execSQL(dropHistoryTable);
        db.execSQL(dropNotificationsTable);
        onCreate(db);
    }
}
