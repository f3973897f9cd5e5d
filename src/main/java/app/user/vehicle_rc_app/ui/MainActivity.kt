/*
 * Main screen of the app: a search box for a vehicle registration number, a list of past lookups
 * and an unread-notification badge. A search checks the connection, normalises the typed number,
 * checks it against plateRegex and, on a match, shows a non-cancelable progress dialog and starts
 * a lookup that is handed VehicleInfoCallback. onResume rebuilds the badge and the history list
 * from VehicleDatabase each time the screen comes to the front, turning rows into RcItem objects
 * shown through RcAdapter and RcViewHolder. Button clicks all go through OnClickDispatcher, whose
 * integer code picks the action. Back needs two presses within two seconds to leave.
 */
package app.user.vehicle_rc_app.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.user.vehicle_rc_app.R

import app.vehicle.data.VehicleApiHolder
import app.vehicle.data.VehicleDatabase
import app.vehicle.listeners.DeleteVehicleListener
import app.vehicle.listeners.OpenVehicleDetailsListener
import app.vehicle.listeners.VehicleInfoCallback
import app.vehicle.data.ui.ProgressDialog
import app.vehicle.data.ui.ProgressHolder
import app.vehicle.data.ui.SnackbarHelper

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout

import java.util.Locale
import java.util.Objects
import java.util.regex.Matcher
import java.util.regex.Pattern

class MainActivity : AppCompatActivity() {
    /**
     * True from a first back press until the reset posted by that press runs two seconds later; a
     * press while it is true leaves the screen.
     */
    private  var exitPending: Boolean = false
    override fun onBackPressed() {
        // A second press within two seconds leaves the screen
        if (exitPending) {
            super.onBackPressed()
        } else {
            exitPending = true
            Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT).show()
        }
        // Every press posts its own reset, whichever branch ran. Example: a press at 0 s sets the
        // flag and shows the toast, a press at 1.5 s leaves, while a press at 2.5 s finds the flag
        // cleared and only shows the toast again.
        android.os.Handler().postDelayed(
            object : Runnable {
                override fun run() {
                    exitPending = false
                }
            }, 2000
        )

    }
    /**
     * Set only by the Done key handler and the search button, after trimming and removing spaces;
     * reading it before either has run throws UninitializedPropertyAccessException.
     */
    lateinit var vehicleNumber:kotlin.String

    /**
     * Keyed by view id; filled lazily by findCachedView.
     */
    private val viewCache = HashMap<Int, View?>()
    // Looks a view up once and keeps it for later calls, as RCDetails.findCachedView does
    fun findCachedView(id: Int): View? = viewCache[id] ?: findViewById<View>(id).also { viewCache[id] = it }

    /**
     * Assigned only in onResume and only when the history is non-empty, so on a first visit with
     * no history it stays uninitialised.
     */
    lateinit var adapter:RcAdapter

    /**
     * Anchored at both ends, so the whole normalised number must match. Example: "MH12AB1234" is
     * two letters, two digits, two letters and four digits and matches; "MH12AB123" has only three
     * closing digits and fails.
     */
    private var plateRegex:String = "^[A-Z]{2}[0-9]{1,2}[A-Z]{1,3}[0-9]{4}$"; // Regular expression

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val mWindow = window
        // Loaded before the window flags so it can become the window background at the end of this
        // block.
        val bbgd: Drawable = resources.getDrawable(R.drawable.gredient_toolbar)
        // Without this flag the status and navigation bar colours set next are not applied.
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        mWindow.setStatusBarColor(resources.getColor(android.R.color.transparent))
        mWindow.setNavigationBarColor(resources.getColor(android.R.color.transparent))
        // With both bars transparent, this gradient is what shows behind them.
        mWindow.setBackgroundDrawable(bbgd)

        // Action codes: 0 search, 1 clear the box, 2 open notifications, 3 share; the same mapping
        // is used in OnClickDispatcher.
        findViewById<AppCompatButton>(R.id.btnSearch).setOnClickListener(OnClickDispatcher(0))
        findViewById<AppCompatImageButton>(R.id.img_clear).setOnClickListener(OnClickDispatcher(1))
        findViewById<AppCompatEditText>(R.id.edit1).setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // EditorInfo.IME_NULL is 0, which is what a hardware Enter key reports, so both
                // the soft Done key and Enter take this path.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == 0) {
                    MainActivity.hideKeyboard(this@MainActivity, this@MainActivity)
                    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                    if (connectivityManager!!.activeNetworkInfo != null && connectivityManager.activeNetworkInfo!!.isConnected) {
                        // Trimming drops leading and trailing characters up to and including
                        // space, then inner spaces go. Example: "  mh 12 ab 1234 " becomes
                        // "mh12ab1234".
                        vehicleNumber =
                            findViewById<AppCompatEditText>(R.id.edit1).text.toString().trim { it <= ' ' }

                        vehicleNumber = vehicleNumber.replace(" ", "")


                        // Returning true on both branches consumes the key, so the editor does no
                        // default handling for it.
                        return true
                    } else {
                        Toast.makeText(
                            this@MainActivity,
                            "Internet connection is not available !!!",
                            Toast.LENGTH_SHORT
                        ).show()

                        return true
                    }
                }
                return false
            }
        })

        findViewById<RelativeLayout>(R.id.rel_notifications).setOnClickListener(OnClickDispatcher(2))

        findViewById<FloatingActionButton>(R.id.fab).setColorFilter(Color.WHITE)
        findViewById<FloatingActionButton>(R.id.fab).setOnClickListener(OnClickDispatcher(3))
        findViewById<RecyclerView>(R.id.rvHistory).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rvHistory).setNestedScrollingEnabled(false)
        // Vertical and not reversed, so rows appear in the order the history query returns them.
        val mLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(
            this, RecyclerView.VERTICAL, false
        )
        findViewById<RecyclerView>(R.id.rvHistory).setLayoutManager(mLayoutManager)


    }
    /**
     * Runs each time the screen comes to the front, so the badge and list reflect the database at
     * that moment rather than what onCreate saw.
     */
    override fun onResume(){
        super.onResume()
        val dbh = VehicleDatabase(this.applicationContext)
        // Counts rows whose pn_status holds the text '0'; no rows gives 0.
        val query = "SELECT COUNT(*) FROM user_notifications WHERE pn_status = '0'"

        val sqLiteDatabase2: SQLiteDatabase = dbh.getReadableDatabase()
        // simpleQueryForLong returns the first column of the first result row; the statement is
        // closed before the database that compiled it.
        val statement = sqLiteDatabase2.compileStatement(query)
        val count = statement.simpleQueryForLong()
        statement.close()
        sqLiteDatabase2.close()

        // Both branches show the same digits; a zero count shows "0" like any other.
        val countInt = count.toInt()
        if (countInt == 0) {
            findViewById<AppCompatTextView>(R.id.txtCount).setText("0")
        } else {
            findViewById<AppCompatTextView>(R.id.txtCount).setText(countInt.toString())
        }

        // A separate helper and connection from the count above, opened after that one is closed.
        var vehicleDb = VehicleDatabase(this)
        var vehicleList: MutableList<VehicleDatabase.VehicleRecord> = ArrayList<VehicleDatabase.VehicleRecord>()
        val db = vehicleDb.getReadableDatabase()

        try {
            // Newest first, provided n_created_date values sort in time order for the column's
            // stored type.
            val selectQuery = "SELECT  * FROM user_history ORDER BY n_created_date DESC"
            val cursor = db.rawQuery(selectQuery, null)

            try {
                if (cursor.moveToFirst()) {
                    do {
                        val vehicle = vehicleDb.VehicleRecord()
                        // Columns are read by position, so this mapping depends on the column
                        // order of user_history; adding or reordering columns shifts every field
                        // after the change.
                        vehicle.rowId = cursor.getInt(0)
                        vehicle.ownerName = cursor.getString(1)
                        vehicle.insuranceUpto = cursor.getString(2)
                        vehicle.fuelNorms = cursor.getString(3)
                        vehicle.createdDate = cursor.getString(4)
                        vehicle.registrationDateRaw = cursor.getString(5)
                        vehicle.licensePlate = cursor.getString(6)
                        vehicle.registrationDate = cursor.getString(7)
                        vehicle.chassisNumber = cursor.getString(8)
                        vehicle.engineNumber = cursor.getString(9)
                        vehicle.vehicleClass = cursor.getString(10)
                        vehicle.vehicleType = cursor.getString(11)
                        vehicle.notes = cursor.getString(12)
                        vehicle.updatedDate = cursor.getString(13)
                        vehicle.fuelType = cursor.getString(14)
                        vehicle.brandModel = cursor.getString(15)
                        vehicle.fitnessUpto = cursor.getString(16)
                        vehicle.financer = cursor.getString(17)
                        vehicle.insuranceCompany = cursor.getString(18)
                        vehicle.statusDetail = cursor.getString(19)
                        vehicle.recordId = cursor.getString(20)

                        cursor.getString(21)

                        vehicleList.add(vehicle)
                    } while (cursor.moveToNext())
                }
            } finally {
                // The inner finally closes the cursor before the outer one closes the database,
                // even if a getter throws; errors from close are swallowed so they cannot replace
                // an error already in flight.
                try {
                    cursor.close()
                } catch (ignored: Exception) {
                }
            }
        } finally {
            try {
                db.close()
            } catch (ignored: Exception) {
            }
        }

        var list = java.util.ArrayList<
                RcItem>()

        // Each field goes through a string template, so a null column becomes the four-letter text
        // "null" rather than a null value.
        for (data in vehicleList) {
            list.add(
                RcItem(
                    "${data.ownerName}",
                    "${data.licensePlate}",
                    "${data.registrationDate}",
                    "${data.chassisNumber}",
                    "${data.engineNumber}",
                    "${data.vehicleClass}",
                    "${data.fuelType}",
                    "${data.brandModel}",
                    "${data.fitnessUpto}",
                    "${data.financer}",
                    "${data.insuranceCompany}",
                    "${data.insuranceUpto}",
                    "${data.fuelNorms}",
                    "${data.createdDate}",
                    "${data.registrationDateRaw}",
                    "${data.vehicleType}",
                    "${data.notes}",
                    "${data.updatedDate}",
                    "${data.statusDetail}",
                    "${data.recordId}",
                    data.rowId,
                )
            )
        }
         // Non-empty history shows the list and search icon and hides the no-result panel; empty
         // history does the reverse and leaves the previous adapter untouched.
         if (list.size > 0) {
            findViewById<RecyclerView>(R.id.rvHistory).visibility = View.VISIBLE
            findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.imgSearch).visibility =
                View.VISIBLE
            findViewById<androidx.appcompat.widget.LinearLayoutCompat>(R.id.lin_no_result).visibility =
                View.GONE

            // A new adapter is built on every resume with data, replacing the one from the
            // previous visit.
            adapter = RcAdapter(list)

            findViewById<RecyclerView>(R.id.rvHistory).setAdapter(adapter)

        } else {
            findViewById<RecyclerView>(R.id.rvHistory).visibility = View.GONE
            findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.imgSearch).visibility =
                View.GONE
            findViewById<androidx.appcompat.widget.LinearLayoutCompat>(R.id.lin_no_result).visibility =
                View.VISIBLE


        }
    }

 companion object{
     /**
      * Objects.requireNonNull throws NullPointerException when mainActivity is null; the keyboard
      * is then closed through the activity argument alone.
      */
     fun hideKeyboard(mainActivity: MainActivity?, activity: Activity) {
         Objects.requireNonNull(mainActivity)
         val imm: InputMethodManager =
             activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
         //Find the currently focused view, so we can grab the correct window token from it.
         var view: View? = activity.currentFocus
         //If no view currently has focus, create a new one, just so we can grab a window token from it
         if (view == null) {
             view = View(activity)
         }
         // Flags 0 places no condition on how the keyboard was opened before hiding it.
         imm.hideSoftInputFromWindow(view.windowToken, 0)
     }
 }

    /**
     * Finds the four child views of one inflated card once, so binding only sets text and
     * listeners; a null view throws at view!!.
     */
    internal inner class RcViewHolder(view: View?) :
        RecyclerView.ViewHolder(view!!) {
        var txt_owner_name_: AppCompatTextView
        var txt_reg_no_: AppCompatTextView
        var img_delete:  AppCompatImageView
        var ll_servicelist : androidx.appcompat.widget.LinearLayoutCompat
        init {
            txt_owner_name_  = view!!.findViewById(R.id.txtOwnerName)
            txt_reg_no_  = view!!.findViewById(R.id.txtRegNo)
            img_delete  = view!!.findViewById(R.id.img_delete)
            ll_servicelist  = view!!.findViewById(R.id.ll_servicelist)


        }

    }
    /**
     * Shows one card per RcItem with owner name and registration number; items is the list passed
     * in, not a copy.
     */
    inner class RcAdapter internal constructor(dataList: java.util.ArrayList<RcItem>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @JvmField var items: java.util.ArrayList<RcItem>? = null
        @JvmField val activity: MainActivity = this@MainActivity
        /**
         * attachToRoot is false because RecyclerView attaches the card itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.card_view_for_rc_list,
                parent, false
            )
            return RcViewHolder(view)
        }

        override fun onBindViewHolder(
           holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            // The cast holds because onCreateViewHolder only returns RcViewHolder.
            val rcHolder = holder as RcViewHolder
            val values = items!![position]

            rcHolder.txt_owner_name_.setText(values.ownerName)
            rcHolder.txt_reg_no_.setText(values.regNo)

            // Position and item are captured at bind time and passed to the listeners together
            // with this adapter.
            rcHolder.img_delete.setOnClickListener(
                DeleteVehicleListener(this@RcAdapter,
                   position,values
                )
            )
            rcHolder.ll_servicelist.setOnClickListener(OpenVehicleDetailsListener(this@RcAdapter, position))

        }

        override fun getItemCount(): Int {

            // items is assigned in init from the constructor list, so it is non-null once
            // construction finishes.
            return items!!.size
        }

        init {


            items = dataList
        }
    }

    /**
     * Holds one history row as display strings plus its database row id.
     */
    inner class RcItem internal constructor(
        owner_name: String,
        reg_no: String,
        reg_date: String,
        chassis_no: String,
        engine_no: String,
        vehicle_class: String,
        fuel_type: String,
        maker: String,
        fitness_upto: String,
        insurance_upto: String,
        fuel_norms: String,
        financer: String,
        insurance_company: String,
        insurance_expiry: String,
        pollution_expiry: String,
        brand_model: String,
        vehicle_age: String,
        wheel_count: String,
        regi_auth: String,
        rc_status: String,
        row_id: Int
    ) {
        lateinit var ownerName: String
        lateinit var regNo: String
        lateinit var regDate: String
        lateinit var chassisNo: String
        lateinit var engineNo: String
        lateinit var vehicleClass: String
        lateinit var fuelType: String
        lateinit var maker: String
        lateinit var fitnessUpto: String
        lateinit var financer: String
        lateinit var insuranceCompany: String
        lateinit var insuranceExpiry: String
        lateinit var pollutionExpiry: String

        lateinit var vehicleAge: String
        lateinit var wheelCount: String
        lateinit var regiAuth: String
        lateinit var rcStatus: String

        /**
         * Every lateinit field is assigned here, so none of them throws when read after
         * construction.
         */
        init {
            ownerName = owner_name
            regNo = reg_no
            regDate = reg_date
            chassisNo = chassis_no
            engineNo = engine_no
            vehicleClass = vehicle_class
            fuelType = fuel_type
            this.maker = maker

            this.fitnessUpto = fitness_upto

            this.financer = financer
            this.insuranceCompany = insurance_company
            this.insuranceExpiry = insurance_expiry
            this.pollutionExpiry = pollution_expiry
            this.vehicleAge = vehicle_age
            this.wheelCount = wheel_count
            this.regiAuth = regi_auth
            this.rcStatus = rc_status

        }
    }


    /**
     * One listener class for four controls, chosen by the code given in onCreate; a code other
     * than 0 to 3 does nothing.
     */
    private inner class OnClickDispatcher(private val action: Int) : View.OnClickListener {
        override fun onClick(view: View) {
            when (action) {
                0 -> {
                    // The check uses the raw text, so spaces alone pass here, then normalise to an
                    // empty string, fail the pattern and get the "valid vehicle number" toast.
                    if (findViewById<AppCompatEditText>(R.id.edit1).getText().toString()
                            .isNotEmpty()) {
                        hideKeyboard(this@MainActivity, this@MainActivity)

                        val connMgr =getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                        val isWifiConn: Boolean
                        val isMobileConn: Boolean
                        var isConnected = false
                        // Before API 23 only the active network's type is checked: ethernet or
                        // Wi-Fi, or mobile, counts as connected.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            val networkInfo = connMgr!!.activeNetworkInfo
                            if (networkInfo != null) {
                                isWifiConn =
                                    (networkInfo.type == ConnectivityManager.TYPE_ETHERNET || networkInfo.type
                                            == ConnectivityManager.TYPE_WIFI)
                                isMobileConn =
                                    networkInfo.type == ConnectivityManager.TYPE_MOBILE
                                isConnected = isWifiConn || isMobileConn
                            }
                        } else {
                            isConnected = false
                            // From API 23 the active network's capabilities decide: any of
                            // cellular, Wi-Fi, ethernet or VPN transport counts as connected; no
                            // active network or no capabilities leaves it false.
                            val activeNetwork = connMgr!!.activeNetwork
                            if (activeNetwork != null) {
                                // connected to the internet
                                val capabilities = connMgr!!.getNetworkCapabilities(activeNetwork)
                                if (capabilities != null) {
                                    isConnected = if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                                        // connected to cellular
                                        true
                                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                                        // connected to wifi
                                        true
                                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                                        // connected to ethernet
                                        true
                                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                                        // connected through a VPN
                                        true
                                    } else {
                                        // not connected to the internet
                                        false
                                    }
                                }
                            }
                        }
                        if (!isConnected) {
                            try {
                            // The duration is given directly in milliseconds, ten seconds here.
                            val snackbar = Snackbar.make(
                                findViewById<LinearLayout>(R.id.linMain),
                                "You're offline, Please check your network connection.",
                                10000
                            )
                            val snackBarView: Snackbar = snackbar
                            // Multi-line so the longer offline message wraps instead of being cut
                            // off.
                            val v = snackBarView.view.findViewById<View>(R.id.snackbar_text)
                            (v as TextView).setSingleLine(false) // Set this to false
                            val actionListener = SnackbarHelper(snackBarView)

                            // Relies on the Snackbar view's first child being a
                            // SnackbarContentLayout; if that cast fails the catch below prints the
                            // trace and no snackbar is shown.
                            val contentLayout: SnackbarContentLayout =
                                (snackBarView.view as ViewGroup).getChildAt(0) as SnackbarContentLayout
                            val actionView: TextView = contentLayout.actionView

                            // If no action, or no callback, make the action view GONE to allow the background to stretch across
                            val text = "OK"
                            if (TextUtils.isEmpty(text)) {
                                actionView.visibility = View.GONE
                                actionView.setOnClickListener(null)
                                snackBarView.setAction(text, null)
                            } else {
                                // The "OK" action goes through SnackbarHelper, built with this
                                // same snackbar.
                                snackBarView.setAction(text, actionListener)
                                actionView.visibility = View.VISIBLE
                                actionView.text = text
                            }
                            snackBarView.show()
                            }
                            catch (e:Exception){
                                e.printStackTrace()
                            }
                        }
                        else {
                            // Same normalisation as the Done key path, so both entry points
                            // produce the same number.
                            vehicleNumber =
                                findViewById<AppCompatEditText>(R.id.edit1).text.toString().trim { it <= ' ' }
                            vehicleNumber = vehicleNumber.replace(" ", "")

                                // The plate is matched in upper case; the number is sent as typed
                                val matcher: Matcher = Pattern.compile(plateRegex).matcher(vehicleNumber.uppercase(Locale.getDefault()))
                                if (matcher.find()) {
                                    val licensePlate = vehicleNumber
                                    // setCancelable(false) stops back press and outside taps from
                                    // closing the dialog; it is kept in the shared ProgressHolder
                                    // so it stays reachable after this handler returns.
                                    val dialog = ProgressDialog(this@MainActivity)
                                    ProgressHolder.progressBar = dialog
                                    ProgressHolder.progressBar.setCancelable(false)
                                    ProgressHolder.progressBar.show()
                                    // serviceLazy.value creates the service on first access and
                                    // reuses it afterwards; the request is queued with a callback
                                    // built on this activity.
                                    VehicleApiHolder.serviceLazy.value.getVehicleInfo(licensePlate).enqueue(VehicleInfoCallback(this@MainActivity))
                                } else {


                                    Toast.makeText(
                                        this@MainActivity,
                                        "Please enter Valid Vehicle Number.",
                                        Toast.LENGTH_SHORT
                                    ).show()

                                }


                        }


                    } else {
                        // Reached only for a completely empty box; whitespace-only input is
                        // handled above.
                        Toast.makeText(
                            this@MainActivity,
                            "Please enter Vehicle Number.", Toast.LENGTH_SHORT
                        ).show()

                    }
                }

                1 -> {
                    // Clears the box and returns focus so the user can type at once.
                    findViewById<AppCompatEditText>(R.id.edit1).setText("")
                    findViewById<AppCompatEditText>(R.id.edit1).requestFocus()
                }
                2 -> {
                    // Opens the notifications screen; the badge count refreshes when this screen
                    // resumes.
                    startActivity(Intent(this@MainActivity, Notifications::class.java))
                }
                3 -> {
                    // Plain-text ACTION_SEND started directly, with no chooser wrapped around it.
                    val sharingIntent = Intent()
                    sharingIntent.action = Intent.ACTION_SEND
                    sharingIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        "Hey want to know Your Vehicle RC details, \n\n" +
                                " Please check out our app at: \n\n" + " https://play.google.com/store/apps/details?id=app.user.vehicle_rc_app"

                    )
                    sharingIntent.type = "text/plain"
                    startActivity(sharingIntent)


                }
            }

        }


    }
}
