/*
 * Shows countries as rows with name and flag, and opens CiudadActivity for the one tapped.
 * onCreateViewHolder inflates list_banderas and the ViewHolder finds the text, row layout and
 * circular image view. onBindViewHolder fills the name, loads the flag through Picasso from the
 * value getBandera_pais() returns, and puts a click listener on the row layout that starts
 * CiudadActivity. The country's id and name go with the Intent as extras under the keys "Pais" and
 * "NomPais". Row count is the size of mListPais.
 */
package co.com.selrito.ppy.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.com.selrito.ppy.CiudadActivity;
import co.com.selrito.ppy.R;
import co.com.selrito.ppy.entities.pais;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class paisesAdapter extends RecyclerView.Adapter<paisesAdapter.ViewHolder> {
    List<pais> mListPais;
    SharedPreferences.Editor editor;
    /**
     * Context passed by the caller; used to read preferences, to load images and to start the next
     * activity.
     */
    private Context mContext;

    public paisesAdapter(List<pais> mListPais, Context mContext) {
        this.mListPais = mListPais;
        this.mContext = mContext;
    }

    @Override
    public paisesAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_banderas, viewGroup, false);
        return new paisesAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final paisesAdapter.ViewHolder viewHolder, int i) {
        editor = mContext.getSharedPreferences("MULTIFOOD", Context.MODE_PRIVATE).edit();
        // Declared final so the click listener below can capture it; each bind installs a new
        // listener, so a recycled row opens the country it currently shows.
        final pais mPais = mListPais.get(i);
        viewHolder.textPais.setText(mPais.getNom_pais());
        Picasso.with(mContext).load(mPais.getBandera_pais()).into(viewHolder.imgBandera);

        viewHolder.itemPais.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startActivity is called on the constructor's context, not on the clicked view's
                // context.
                Intent intent = new Intent(mContext, CiudadActivity.class);
                intent.putExtra("Pais",mPais.getId_pais());
                intent.putExtra("NomPais", mPais.getNom_pais());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Size of the list given at construction; a null list throws here.
        return mListPais.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textPais;
        LinearLayout itemPais;
        CircleImageView imgBandera;


        public ViewHolder(View itemView) {
            super(itemView);
            // Lookups run once per holder; the ids must exist in list_banderas, the layout
            // inflated in onCreateViewHolder.
            textPais = itemView.findViewById(R.id.txtPais);
            itemPais = itemView.findViewById(R.id.itemPais);
            imgBandera = itemView.findViewById(R.id.imgBandera);
        }
    }
}
