/*
 * Binds a list of Product rows to a RecyclerView. Each row shows the product name, plus either a
 * fixed PDF icon or an image loaded through Glide. The name, the image and three action icons in
 * each row share one click handler. That handler casts the adapter's Context to IViewHolderClicks
 * and forwards the adapter position and the tapped view to one of two callbacks, chosen by the
 * other flag set at construction. The hosting Context must therefore implement IViewHolderClicks.
 */
package sfa.marg.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.Product;

public class EDetailingAdapter extends RecyclerView.Adapter<EDetailingAdapter.MyViewHolder> {


    private int[] colors = {Color.WHITE, 0xf5f5f5f5};
    private int layoutResourceId;
    private Context context;
    private List<Product> listItems;

    IViewHolderClicks iViewHolderClicks;
    private boolean other;

    /**
     * Implemented by the hosting Context. The View argument lets the receiver tell whether the
     * name, image, email, WhatsApp or download view was tapped.
     */
    public interface IViewHolderClicks {
        public void onItemCLick(int position, View v);

        public void onItemCLick1(int position, View v);
    }

    RequestOptions requestOptions;

    /**
     * The list is kept by reference, so changes the caller makes to it appear only after the
     * adapter is notified. The Glide options built here become the default for every image load in
     * onBindViewHolder.
     */
    public EDetailingAdapter(Context context, int layoutResourceId, List<Product> list_getset, boolean other) {
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        listItems = list_getset;
        this.other = other;
        requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .skipMemoryCache(false);
    }

    @Override
    public EDetailingAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final EDetailingAdapter.MyViewHolder holder, final int position) {

        holder.tv_productname.setText(listItems.get(position).getProduct_name());
        // Any image string containing "pdf" anywhere gets the bundled PDF drawable, not only one
        // ending in that extension. Clearing first cancels a pending Glide load into this recycled
        // view so it cannot later overwrite the icon. A null image string throws here.
        if (listItems.get(position).getImage().toString().contains("pdf")) {

            Glide.with(context).clear(holder.iv_image);
            holder.iv_image.setImageResource(R.drawable.pdf1);

        } else {
            // Only spaces are percent-encoded, so "a b.jpg" becomes "a%20b.jpg". All other
            // characters pass through unchanged.
            String imageUrl = listItems.get(position).getImage().replaceAll(" ", "%20");
            Glide.with(context).setDefaultRequestOptions(requestOptions).load(imageUrl).into(holder.iv_image);
        }
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }



    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_productname;
        ImageView iv_image, imgEmail, imgWhatsApp, imgDownload;

        RelativeLayout rl_product_item;

        public MyViewHolder(View itemView) {

            super(itemView);

            tv_productname = itemView.findViewById(R.id.tv_productname);
            iv_image = itemView.findViewById(R.id.iv_image);

            tv_productname.setOnClickListener(this);
            iv_image.setOnClickListener(this);

            imgEmail = itemView.findViewById(R.id.imgEmail);
            imgEmail.setOnClickListener(this);

            imgWhatsApp = itemView.findViewById(R.id.imgWhatsApp);
            imgWhatsApp.setOnClickListener(this);

            imgDownload = itemView.findViewById(R.id.imgDownload);
            imgDownload.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // The cast runs on every tap, so a Context that does not implement IViewHolderClicks
            // fails with ClassCastException only when a row is clicked.
            iViewHolderClicks = (IViewHolderClicks) context;

            // When other is false the tap goes to onItemCLick; when it is true the tap goes to
            // onItemCLick1.
            if (!other) {
                iViewHolderClicks.onItemCLick(getAdapterPosition(), view);
            }
            else
            {
                iViewHolderClicks.onItemCLick1(getAdapterPosition(), view);
            }
        }
    }
}
