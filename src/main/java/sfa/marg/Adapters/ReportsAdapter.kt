/*
 * RecyclerView adapter for a reports screen in which position 0 is a header and every later
 * position is a row of two tiles. The header shows user, company, headquarters and last-sync text
 * and has four buttons that each open another report activity. Each list entry is a
 * comma-separated string of one or two titles, and list index r maps to tile indices 2r and 2r+1,
 * which pick the icon, background and count from images, bgImages and counting. Tile taps pass the
 * tile index, title and count to itemClick.
 */
package sfa.marg.Adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import sfa.marg.com.margnewsfa.Gift_Sample_Issue_Report
import sfa.marg.com.margnewsfa.MrDcrDetails
import sfa.marg.com.margnewsfa.R
import sfa.marg.com.margnewsfa.ReportActivityNew
import sfa.marg.com.margnewsfa.TpReportsActivityNew
import sfa.marg.com.margnewsfa.UserTargetActivity

class ReportsAdapter(var ctx: Context, var list: ArrayList<String>, val itemClick:(Int, String, String) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The four header fields are read only when the header binds, so a change shows only after
     * position 0 is rebound.
     */
    var compName = ""
    var userName = ""
    var hqName = ""
    var syncDateTime = ""

    /**
     * One count string per tile, indexed as 2 times the row plus 0 for left or 1 for right, and
     * paired tile by tile with images and bgImages.
     */
    var counting = arrayListOf("", "", "", "", "", "", "", "", "", "", "", "", "", "")

    /**
     * Icon for each tile index, and indices 8 and 9 share the same target image.
     */
    private var images = intArrayOf(R.drawable.doctor_img, R.drawable.chemist_img, R.drawable.stockist_img, R.drawable.area_img, R.drawable.city_img, R.drawable.web_links_img,
        R.drawable.product_scheme_img, R.drawable.miss_call_img, R.drawable.target_achieve_img, R.drawable.target_achieve_img)

    /**
     * Background for each tile index, parallel to images.
     */
    private var bgImages = intArrayOf(R.drawable.bg_doctor, R.drawable.bg_chemist, R.drawable.bg_stockist, R.drawable.bg_area, R.drawable.bg_city, R.drawable.bg_web_links,
        R.drawable.bg_product_scheme, R.drawable.bg_miss_call, R.drawable.bg_target_achieve, R.drawable.bg_target_achieve)

    /**
     * viewType 0 is returned for the header only. Header listeners are attached once here because
     * they do not depend on bound data.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                // With a null parent, the root layout_ attributes of the inflated layout are not
                // applied.
                val heaView = LayoutInflater.from(ctx).inflate(R.layout.reports_header, null)
                val headerHolder = HeaderHolder(heaView)
                headerHolder.setListeners()
                headerHolder
            }

            else -> {
                val inflatedView = LayoutInflater.from(ctx).inflate(R.layout.inflate_report_item, null)
                ItemHolder(inflatedView)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ItemHolder -> {

                // Position 0 is the header, so item rows start at index 0 of the list
                val position = position - 1

                // For example, adapter position 3 gives list index 2, so this row shows tiles 4
                // and 5.
                val string = list[position]
                // An entry with no comma gives one part, so only the left tile shows.
                val split = string.split(",")

                holder.txtTitle1.text = split[0]
                holder.imgType1.setImageResource(images[position * 2])
                holder.imgType1.setColorFilter(ContextCompat.getColor(ctx, R.color.lightPurple))
                holder.txtCount1.text = counting[position * 2]
                holder.rlLeft.setBackgroundResource(bgImages[position * 2])


                // The listener is set again on each bind, so a recycled holder reports the row it
                // now shows.
                holder.rlLeft.setOnClickListener {
                    // Taps do nothing unless the adapter's context is a ReportActivityNew.
                    if (ctx is ReportActivityNew) {
                        itemClick(((position) * 2), split[0], counting[(position) * 2])
                    }
                }


                // Exactly two titles are needed for the right tile. An entry with two or more
                // commas yields more parts and also hides it.
                if (split.size == 2) {
                    holder.rlRight.visibility = View.VISIBLE
                    holder.rlRight.setBackgroundResource(bgImages[(position * 2) + 1])

                    holder.txtTitle2.text = split[1]
                    holder.txtCount2.text = counting[(position * 2) + 1]
                    holder.imgType2.setImageResource(images[(position * 2) + 1])

                    holder.imgType2.setColorFilter(ContextCompat.getColor(ctx, R.color.lightPurple))


                    holder.rlRight.setOnClickListener {
                        if (ctx is ReportActivityNew) {
                            itemClick(((position) * 2) + 1, split[1], counting[(position * 2) + 1])
                        }
                    }

                } else {
                    // INVISIBLE keeps the right tile's space in the layout, and invisible views
                    // receive no taps.
                    holder.rlRight.visibility = View.INVISIBLE
                }

            }

            is HeaderHolder -> {
                holder.txtUserName.text = userName
                holder.txtCompany.text = compName
                holder.txtHeadQuarter.text = hqName
                holder.txtLastSyncDate.text = syncDateTime
            }
        }
    }

    override fun getItemCount(): Int {
        // The extra slot is for the header, so an empty list still shows the header.
        return list.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            // Returns 0 only for the header. Every other position is type 1.
            0 -> position

            else -> 1
        }
    }

    /**
     * Caches the view lookups for a two-tile row, where rlLeft and rlRight are the tappable tile
     * containers.
     */
    inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txtTitle1: TextView
        var txtTitle2: TextView
        var imgType1: ImageView
        var imgType2: ImageView
        var txtCount1: TextView
        var txtCount2: TextView
        var rlRight: RelativeLayout
        var rlLeft: RelativeLayout

        init {
            txtTitle1 = itemView.findViewById(R.id.txtTitle1)
            txtTitle2 = itemView.findViewById(R.id.txtTitle2)
            imgType1 = itemView.findViewById(R.id.imgType1)
            imgType2 = itemView.findViewById(R.id.imgType2)
            txtCount1 = itemView.findViewById(R.id.txtCount1)
            txtCount2 = itemView.findViewById(R.id.txtCount2)
            rlRight = itemView.findViewById(R.id.rlRight)
            rlLeft = itemView.findViewById(R.id.rlLeft)
        }
    }

    /**
     * Caches the header views. The four buttons are private because only setListeners uses them.
     */
    inner class HeaderHolder(headerView: View) : RecyclerView.ViewHolder(headerView) {
        var txtUserName: TextView
        var txtCompany: TextView
        var txtHeadQuarter: TextView
        var txtLastSyncDate: TextView
        private var rlTpReports: RelativeLayout
        private var rlUserTarget: RelativeLayout
        private var rlDcrDetails: RelativeLayout
        private var rlGift: RelativeLayout


        init {
            txtUserName = headerView.findViewById(R.id.txtUserName)
            txtCompany = headerView.findViewById(R.id.txtCompany)
            txtHeadQuarter = headerView.findViewById(R.id.txtHeadQuarter)
            txtLastSyncDate = headerView.findViewById(R.id.txtLastSyncDate)
            rlTpReports = headerView.findViewById(R.id.rlTpReports)
            rlUserTarget = headerView.findViewById(R.id.rlUserTarget)
            rlDcrDetails = headerView.findViewById(R.id.rlDcrDetails)
            rlGift = headerView.findViewById(R.id.rlGift)
        }

        /**
         * Each button starts its activity from ctx with an explicit Intent and passes no extras.
         */
        fun setListeners() {
            rlTpReports.setOnClickListener { ctx.startActivity(Intent(ctx, TpReportsActivityNew::class.java)) }
            rlUserTarget.setOnClickListener { ctx.startActivity(Intent(ctx, UserTargetActivity::class.java)) }
            rlDcrDetails.setOnClickListener { ctx.startActivity(Intent(ctx, MrDcrDetails::class.java)) }
            rlGift.setOnClickListener { ctx.startActivity(Intent(ctx, Gift_Sample_Issue_Report::class.java)) }
        }
    }
}
