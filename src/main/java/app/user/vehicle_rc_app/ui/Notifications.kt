/*
 * Shows the stored push notifications as a scrolling list. On creation the activity first marks
 * every row of user_notifications as read, then reads all rows newest first into NotificationItem
 * objects. It hands that list to NotificationAdapter, which binds one card per item and attaches
 * delete and click listeners that receive the adapter. The options menu has a clear-all action
 * behind a confirmation dialog, and onCreateOptionsMenu shows it only when notificationList,
 * filled in onCreate, is non-empty.
 */
package app.user.vehicle_rc_app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.user.vehicle_rc_app.R
import app.vehicle.data.VehicleDatabase
import app.vehicle.listeners.CancelDialogListener
import app.vehicle.listeners.ClearNotificationsDialogListener
import app.vehicle.listeners.DeleteNotificationListener
import app.vehicle.listeners.UpdateAppClickListener
import com.bumptech.glide.Glide

class Notifications : AppCompatActivity() {
    /**
     * The adapter gets this same ArrayList object, so changes made through adapter.items are also
     * seen here, including by the menu visibility check.
     */
    @JvmField var notificationList: ArrayList<NotificationItem> = ArrayList()
    @JvmField internal var adapter: NotificationAdapter? = null
    private lateinit var item: MenuItem
    private var dbHelper: VehicleDatabase? = null

    /**
     * The back arrow and the home menu item both come through here.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notifications)
        dbHelper = VehicleDatabase(this)
        // mark all notifications as read
        try {
            // Runs before the list is read, so every row is already marked read when shown; any
            // failure is swallowed so the screen still loads.
            dbHelper!!.writableDatabase.execSQL("UPDATE  user_notifications  SET pn_status = '1'")
        } catch (ex: Exception) {
        }
        // The list below is read through a second VehicleDatabase instance, not this closed one.
        dbHelper!!.close()
        val mRecyclerView = findViewById<RecyclerView>(R.id.mRecyclerView)
        mRecyclerView.setHasFixedSize(true)
        val mLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = mLayoutManager
        notificationList = ArrayList()
        // load notifications
        val db = VehicleDatabase(this)
        val notifications = ArrayList<VehicleDatabase.UserNotification>()
        // use closes the database and cursor when the block ends, even if reading throws.
        db.readableDatabase.use { readableDatabase ->
            readableDatabase.rawQuery("SELECT  * FROM user_notifications ORDER BY pn_created_date DESC", null).use { cursor ->
                if (cursor.moveToFirst()) {
                    do {
                        val record = db.UserNotification()
                        // Columns are read by position from SELECT *, so this depends on the
                        // table's column order; index 5 is not read.
                        record.id = cursor.getInt(0)
                        record.title = cursor.getString(1)
                        record.message = cursor.getString(2)
                        record.imageUrl = cursor.getString(3)
                        record.tag = cursor.getString(4)
                        record.createdDate = cursor.getString(6)
                        notifications.add(record)
                    } while (cursor.moveToNext())
                }
            }
        }
        for (n in notifications) {
            // toString on a null column value yields the text "null", which onBindViewHolder
            // treats like an empty image URL.
            notificationList!!.add(NotificationItem(n.id, n.title.toString(), n.message.toString(), n.imageUrl.toString(), n.tag.toString(), n.createdDate.toString()))
        }
        // Only made visible here; nothing in this class hides it again when items are later added.
        if (notificationList!!.isEmpty()) {
            findViewById<RelativeLayout>(R.id.emptyRelativeLayout).visibility = RelativeLayout.VISIBLE
        }
        adapter = NotificationAdapter(notificationList)
        mRecyclerView.adapter = adapter
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { onBackPressed() }
    }

    /**
     * A null lookup result is stored, but the elvis operator treats it as missing, so that id is
     * looked up again on each call.
     */
    private val viewCache = HashMap<Int, View?>()
    // Looks a view up once and keeps it for later calls, as RCDetails.findCachedView does
    fun findCachedView(id: Int): View? = viewCache[id] ?: findViewById<View>(id).also { viewCache[id] = it }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.action_empty_notifications -> {
                // Emptying notifications
                val vdb = VehicleDatabase(this)
                val alert = AlertDialog.Builder(this)
                alert.setTitle("Vehicle RC App")
                alert.setMessage("Do you want to remove all the notifications?")
                alert.setCancelable(false)
                // setCancelable(false) means the dialog closes only through REMOVE or NO; the
                // clearing itself is left to the listener with this activity and vdb.
                alert.setPositiveButton("REMOVE", ClearNotificationsDialogListener(this, vdb))
                alert.setNegativeButton("NO", CancelDialogListener.instance)
                val dialog = alert.create()
                dialog.show()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    internal inner class NotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headline: TextView
        val message: TextView
        val time: TextView
        val imgOffer: ImageView
        val notificationIcon: ImageView
        val onlineIcon: ImageView
        val boxLayout: RelativeLayout

        init {
            headline = itemView.findViewById(R.id.txtHeadline)
            message = itemView.findViewById(R.id.txtMessage)
            time = itemView.findViewById(R.id.txtNotificationTime)
            imgOffer = itemView.findViewById(R.id.imgOffer)
            notificationIcon = itemView.findViewById(R.id.imgNotificationIcon)
            onlineIcon = itemView.findViewById(R.id.imgOnline)
            boxLayout = itemView.findViewById(R.id.boxRelativeLayout)
            // Storing the holder as the tag lets code holding only the view get back to its
            // holder.
            boxLayout.tag = this
        }
    }

    internal inner class NotificationAdapter(@JvmField var items: ArrayList<NotificationItem>) : RecyclerView.Adapter<NotificationViewHolder>() {
        @JvmField val activity: Notifications = this@Notifications

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.card_view_show_notifications, parent, false)
            return NotificationViewHolder(v)
        }

        override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
            val card_item = items[position]
            if (card_item.img_url != "" && card_item.img_url != "null") {
                holder.imgOffer.visibility = View.VISIBLE
                // Loads with the application context rather than the activity.
                Glide.with(applicationContext).load(card_item.img_url).into(holder.imgOffer)
            } else {
                holder.imgOffer.visibility = View.GONE
            }
            holder.headline.text = card_item.title
            holder.message.text = card_item.message
            holder.time.text = card_item.n_created_date
            // The position is captured when the card is bound, and the listener gets the adapter
            // so it can reach items.
            holder.onlineIcon.setOnClickListener(DeleteNotificationListener(this, position))
            // Tags other than update, offer and festival, including empty ones, fall back to the
            // default notification icon.
            when (card_item.n_tag) {
                "update" -> holder.notificationIcon.setImageResource(R.drawable.ic_playstore)
                "offer" -> holder.notificationIcon.setImageResource(R.drawable.ic_offer_notification)
                "festival" -> holder.notificationIcon.setImageResource(R.drawable.festival)
                else -> holder.notificationIcon.setImageResource(R.mipmap.ic_notification)
            }
            holder.boxLayout.setOnClickListener(UpdateAppClickListener(this, card_item))
        }

        override fun getItemCount(): Int {
            return items.size
        }


    }

    class NotificationItem(@JvmField var id: Int, var title: String, var message: String, var img_url: String, @JvmField var n_tag: String, var n_created_date: String)


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.notification, menu)
        /**
         * Kept in a field so the same menu item can be reached after the menu is built.
         */
        item = menu.findItem(R.id.action_empty_notifications)
        // The clear action shows only when there are notifications to clear.
        item.setVisible(notificationList.isNotEmpty())
        return true
    }

}
