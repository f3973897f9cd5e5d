/*
 * Shows one vehicle's registration details and records each JSON lookup in a local history table.
 * onCreate takes its data from the launching intent in one of two shapes: separate string extras,
 * chosen when a "regi_auth" extra is present, or JSON text under "str" whose "response" object is
 * parsed, tidied and then saved to user_history in place of any row with the same number. Both
 * paths store the values in the public fields and write them into text views found through
 * findCachedView; ButtonClickListener later reads the same fields for sharing. A JSONException
 * from parsing leaves onCreate unchecked through rethrow.
 */
package app.user.vehicle_rc_app.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.user.vehicle_rc_app.R;

import app.vehicle.data.VehicleDatabase;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class RCDetails extends AppCompatActivity {


    /**
     * Display values filled by onCreate; ButtonClickListener reads them again when sharing.
     */
    public String vc;
    public String insc;
    public String reg_no;
    public String reg_date;
    public String financer;
    public String chassis_no;
    public String engine_no;
    public String fuel_type;
    public String maker;
    public String vehicle_age;
    public String insurance_upto;
    public String fitness_upto;
    public String wheel_count;

    public String rc_status;
    public String regi_auth;
    public String prdc_on;
    public String owner_name;
    /**
     * Set only from JSON; its exact value decides rc_status.
     */
    public String isValid;

    /**
     * Set only on the JSON path and null otherwise; brand_name and brand_model form maker, the
     * other three form regi_auth.
     */
    public String brand_name,brand_model,rto_code,rto_name,state;

    /**
     * Created on first use by findCachedView.
     */
    public HashMap<Integer, View> viewCache;

    /**
     * Fills the fields and views from the intent, then wires the share and back buttons; the
     * layout must be set first because every view lookup depends on it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_rcdetails);
            String jsonString=null;

            Intent intent=getIntent();
            // The intent must carry extras, since b is used without a null check.
            Bundle b = intent.getExtras();

            // Details passed directly as extras
            if (b.getString("regi_auth")!=null) {

                // On this path each field is copied as given, with no "null" to "-" mapping, maker
                // comes from the brand_model extra, and nothing is written to the history.
                reg_no=b.getString("license_plate");
                owner_name=(b.getString("owner_name"));
                maker=(b.getString("brand_model"));
                regi_auth=(b.getString("regi_auth"));
                reg_date=(b.getString("registration_date"));
                financer=(b.getString("financer"));



                vc=(b.getString("class"));
                wheel_count=(b.getString("wheel_count"));
                fuel_type=(b.getString("fuel_type"));
                rc_status=(b.getString("RC_Status"));
                chassis_no=(b.getString("chassis_number"));

                engine_no=(b.getString("engine_number"));
                insc=(b.getString("insurance_company"));
                insurance_upto=(b.getString("insurance_expiry"));
                prdc_on=(b.getString("pollution_expiry"));
                vehicle_age=(b.getString("vehicle_age"));

                fitness_upto=(b.getString("fitness_upto"));



                // Each lookup is cast to AppCompatTextView, so every one of these IDs must name
                // such a view in the layout.
                AppCompatTextView txt_vehicle_no=(AppCompatTextView)findCachedView(R.id.txtVehicleNo);
                txt_vehicle_no.setText(reg_no);

                AppCompatTextView on=(AppCompatTextView) findCachedView(R.id.txtON);
                on.setText(owner_name);

                AppCompatTextView txt_Financer=(AppCompatTextView) findCachedView(R.id.txtFinancer);
                txt_Financer.setText(financer);

                AppCompatTextView ics=(AppCompatTextView) findCachedView(R.id.txtIC);
                ics.setText(insc);

                AppCompatTextView vic=(AppCompatTextView) findCachedView(R.id.txtVC);
                vic.setText(vc);

                AppCompatTextView regd=(AppCompatTextView) findCachedView(R.id.txtRD);
                regd.setText(reg_date);

                AppCompatTextView vage=(AppCompatTextView) findCachedView(R.id.txtVage);
                vage.setText(vehicle_age);


                AppCompatTextView ivu=(AppCompatTextView) findCachedView(R.id.txtIVU);
                ivu.setText(insurance_upto);

                AppCompatTextView pucc=(AppCompatTextView) findCachedView(R.id.txtPUCC);
                pucc.setText(prdc_on);

                AppCompatTextView cn=(AppCompatTextView) findCachedView(R.id.txtCN);
                cn.setText(chassis_no);

                AppCompatTextView en=(AppCompatTextView) findCachedView(R.id.txtEN);
                en.setText(engine_no);

                AppCompatTextView fitness_upto_tv=(AppCompatTextView) findCachedView(R.id.txtFVU);
                fitness_upto_tv.setText(fitness_upto);

                AppCompatTextView fuel_type_tv=(AppCompatTextView) findCachedView(R.id.txtFT);
                fuel_type_tv.setText(fuel_type);

                AppCompatTextView txtmaker_model=(AppCompatTextView) findCachedView(R.id.txtmaker_model);
                txtmaker_model.setText(maker);

                AppCompatTextView txtWC=(AppCompatTextView) findCachedView(R.id.txtWC);
                txtWC.setText(wheel_count);

                AppCompatTextView txtRA=(AppCompatTextView) findCachedView(R.id.txtRA);
                txtRA.setText(regi_auth);

                AppCompatTextView txtRS=(AppCompatTextView) findCachedView(R.id.txtRS);
                txtRS.setText(rc_status);

            } else { // Details parsed from a JSON response and saved to the history

                jsonString = b.getString("str");
                // String.valueOf turns a missing "str" into the text "null", which JSONObject
                // rejects with a JSONException that ends in rethrow below.
                final JSONObject obj = new JSONObject(String.valueOf(jsonString));

                // getString throws JSONException when a key is absent and returns the text "null"
                // when the value is JSON null, so every key read here is required.
                isValid = obj.getJSONObject("response").getString("isValid");
                reg_no = obj.getJSONObject("response").getString("license_plate");
                owner_name = (obj.getJSONObject("response").getString("owner_name"));
                // Only financer, vehicle_age, pollution_expiry, fitness_upto and wheel_count swap
                // a "null" text for "-"; for example a null financer shows "-", while a null
                // owner_name shows "null".
                financer = (obj.getJSONObject("response").getString("financer").equals("null") ? "-" : obj.getJSONObject("response").getString("financer"));
                insc = (obj.getJSONObject("response").getString("insurance_company"));
                // The value is dropped, but the call still throws if "model" is absent, so the key
                // must exist; the same holds for "id" below.
                obj.getJSONObject("response").getString("model");
                vc = (obj.getJSONObject("response").getString("class"));
                reg_date = (obj.getJSONObject("response").getString("registration_date"));
                vehicle_age = (obj.getJSONObject("response").getString("vehicle_age").equals("null") ? "-" : obj.getJSONObject("response").getString("vehicle_age"));
                insurance_upto = (obj.getJSONObject("response").getString("insurance_expiry"));
                prdc_on = (obj.getJSONObject("response").getString("pollution_expiry").equals("null") ? "-" : obj.getJSONObject("response").getString("pollution_expiry"));

                chassis_no = (obj.getJSONObject("response").getString("chassis_number"));
                engine_no = (obj.getJSONObject("response").getString("engine_number"));
                fuel_type = (obj.getJSONObject("response").getString("fuel_type"));

                brand_name = (obj.getJSONObject("response").getString("brand_name"));
                brand_model = (obj.getJSONObject("response").getString("brand_model"));
                fitness_upto = (obj.getJSONObject("response").getString("fitness_upto").equals("null") ? "-" : obj.getJSONObject("response").getString("fitness_upto"));
                wheel_count = (obj.getJSONObject("response").getString("wheel_count").equals("null") ? "-" : obj.getJSONObject("response").getString("wheel_count"));

                obj.getJSONObject("response").getString("id");
                rto_code=(obj.getJSONObject("response").getString("rto_code"));
                rto_name=(obj.getJSONObject("response").getString("rto"));
                state=(obj.getJSONObject("response").getString("state"));



                AppCompatTextView txt_vehicle_no=(AppCompatTextView)findCachedView(R.id.txtVehicleNo);
                txt_vehicle_no.setText(reg_no);

                AppCompatTextView on=(AppCompatTextView) findCachedView(R.id.txtON);
                on.setText(owner_name);

                AppCompatTextView txt_Financer=(AppCompatTextView) findCachedView(R.id.txtFinancer);
                txt_Financer.setText(financer);

                AppCompatTextView ics=(AppCompatTextView) findCachedView(R.id.txtIC);
                ics.setText(insc);

                AppCompatTextView vic=(AppCompatTextView) findCachedView(R.id.txtVC);
                vic.setText(vc);

                AppCompatTextView regd=(AppCompatTextView) findCachedView(R.id.txtRD);
                regd.setText(reg_date);

                AppCompatTextView vage=(AppCompatTextView) findCachedView(R.id.txtVage);
                vage.setText(vehicle_age);

                AppCompatTextView ivu=(AppCompatTextView) findCachedView(R.id.txtIVU);
                ivu.setText(insurance_upto);

                AppCompatTextView pucc=(AppCompatTextView) findCachedView(R.id.txtPUCC);
                pucc.setText(prdc_on);

                AppCompatTextView cn=(AppCompatTextView) findCachedView(R.id.txtCN);
                cn.setText(chassis_no);

                AppCompatTextView en=(AppCompatTextView) findCachedView(R.id.txtEN);
                en.setText(engine_no);

                AppCompatTextView ft=(AppCompatTextView) findCachedView(R.id.txtFT);
                ft.setText(fuel_type);

                // maker joins brand and model, for example "B" and "M" give "B / M"; it is set
                // before the view and the history row read it.
                maker=(brand_name+" / "+brand_model);

                AppCompatTextView txtmaker_model=(AppCompatTextView) findCachedView(R.id.txtmaker_model);
                txtmaker_model.setText(maker);

                AppCompatTextView txtFVU=(AppCompatTextView) findCachedView(R.id.txtFVU);
                txtFVU.setText(fitness_upto);

                AppCompatTextView txtWC=(AppCompatTextView) findCachedView(R.id.txtWC);
                txtWC.setText(wheel_count);

                // For example rto "R", state "S" and rto_code "C" give "R,S (C)".
                regi_auth=(rto_name+","+state+" ("+rto_code+")");

                AppCompatTextView txtRA=(AppCompatTextView) findCachedView(R.id.txtRA);
                txtRA.setText(regi_auth);

                // Only the exact text "Yes" gives Active; "yes", "Y" or "null" give Inactive.
                rc_status=(isValid.equals("Yes") ? "Active" : "Inactive");
                AppCompatTextView txtRS=(AppCompatTextView) findCachedView(R.id.txtRS);
                txtRS.setText(rc_status);


                // One helper serves this lookup and is closed once the row is written.
                VehicleDatabase vehicleDatabase = new VehicleDatabase(this);


                String qur2 = "SELECT * FROM user_history WHERE reg_no like ?";

                SQLiteDatabase db = vehicleDatabase.getReadableDatabase();
                // Without wildcards the pattern matches only reg_no itself, ignoring case. For
                // example, "AB12" does not match "XAB123".
                Cursor cursor2 = db.rawQuery(qur2, new String[]{reg_no});
                // The count only decides whether the delete runs.
                int recordCount = cursor2.getCount();
                cursor2.close();

                // Any earlier row of this number is replaced by the insert below.
                if  (recordCount >= 1) {
                    // Uses the same LIKE match as the count, so it removes every row the count
                    // saw.
                    String sql = "DELETE FROM user_history WHERE reg_no like ?";
                    db.execSQL(sql, new Object[]{reg_no});
                }

                try {
                    final ContentValues initialValues = new ContentValues();

                    initialValues.put("owner_name", owner_name);
                    initialValues.put("reg_no", reg_no);
                    initialValues.put("reg_date", reg_date);
                    initialValues.put("chassis_no", chassis_no);
                    initialValues.put("engine_no", engine_no);
                    initialValues.put("vehicle_class", vc);
                    initialValues.put("fuel_type", fuel_type);
                    initialValues.put("maker", maker);
                    initialValues.put("fitness_upto", fitness_upto);
                    initialValues.put("insurance_upto", insurance_upto);
                    // fuel_norms is stored empty on this path.
                    initialValues.put("fuel_norms", "");
                    initialValues.put("financer", financer);
                    initialValues.put("insurance_company", insc);
                    // The same insurance date goes into both insurance_upto and insurance_expiry.
                    initialValues.put("insurance_expiry", insurance_upto);
                    initialValues.put("pollution_expiry", prdc_on);
                    initialValues.put("brand_model", brand_model);
                    initialValues.put("vehicle_age", vehicle_age);
                    initialValues.put("wheel_count", wheel_count);
                    initialValues.put("regi_auth", regi_auth);
                    initialValues.put("n_created_date", vehicleDatabase.currentTimestamp());
                    initialValues.put("RC_Status", rc_status);

                    // insert returns -1 on a failed row rather than throwing, so the screen still
                    // shows the details whether or not the row was saved.
                    db.insert("user_history", null, initialValues);

                } catch (SQLiteException ex) {

                }
                // Runs after the catch, so a caught SQLiteException from building or inserting the
                // row does not leave the helper open.
                vehicleDatabase.close();

            }


            // Both paths reach here; kind 0 shares the details and kind 1 goes back, each handled
            // by ButtonClickListener with this activity as owner.
            AppCompatImageView imgShare=(AppCompatImageView)findCachedView(R.id.img_share);
            imgShare.setOnClickListener(new ButtonClickListener(0,this));
            ImageView imgBack=(ImageView)findCachedView(R.id.imgBack);
            imgBack.setOnClickListener(new ButtonClickListener(1,this));
        } catch (JSONException e) {
            // rethrow never returns; the throw keyword only satisfies the compiler, and the
            // original JSONException reaches the caller unwrapped.
            throw rethrow(e);
        }
    }

    /**
     * Reached both by the system back action and by the back arrow through ButtonClickListener
     * kind 1.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    // Looks a view up once and keeps it for later calls
    public View findCachedView(int id) {
        // The map is created lazily, on the first lookup.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // findViewById returns null for an ID not in the layout; that null is stored, but get then
        // gives null again, so such an ID is looked up anew on every call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so no throws clause is needed there,
        // and the cast is erased, so the original exception object is thrown unchanged.
        throw (T) thrown;
    }
}
