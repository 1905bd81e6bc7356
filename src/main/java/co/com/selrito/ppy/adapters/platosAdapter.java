/*
 * Renders a list of dishes as cards showing name, description, price and an image. menuAdapter
 * creates one for each menu row and passes that menu's dish list. onBindViewHolder fills the three
 * text views from the dish at the position. Every card loads the same image URL, built from
 * RetrofitBuilder.getServer() plus a fixed path, and shows the warning drawable while it loads.
 */
package co.com.selrito.ppy.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import co.com.selrito.ppy.R;
import co.com.selrito.ppy.entities.datosPlato;
import co.com.selrito.ppy.network.RetrofitBuilder;

import com.squareup.picasso.Picasso;

import java.util.List;

public class platosAdapter extends RecyclerView.Adapter<platosAdapter.ViewHolder> {
    /**
     * Dishes shown, one card per element, indexed directly by position.
     */
    List<datosPlato> listPlatos;
    SharedPreferences.Editor editor;
    private Context mContext;

    public platosAdapter(List<datosPlato> listPlatos, Context mContext) {
        this.listPlatos = listPlatos;
        this.mContext = mContext;
    }

    @Override
    public platosAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_menu, viewGroup, false);
        return new platosAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final platosAdapter.ViewHolder viewHolder, int i) {

        // Declared final, so the bound dish cannot be reassigned later in this method.
        final datosPlato mDatosPlato = listPlatos.get(i);

        viewHolder.nombre_plato.setText(mDatosPlato.getNombre());
        viewHolder.txtDescripcion.setText(mDatosPlato.getDescripcion());
        viewHolder.txtCosto.setText(mDatosPlato.getPrecio());
        // The appended path starts with "~" and has no leading slash, so getServer() must return a
        // base ending in "/" for the URL to be well formed; the dish itself plays no part in
        // choosing the image.
        Picasso.with(mContext)
                .load(RetrofitBuilder.getServer() + "~appserver/app_domicilios/img_banner/foto.png")
                .placeholder(R.drawable.warning).into(viewHolder.imgMenu);

    }

    @Override
    public int getItemCount() {
        // Throws if the adapter was given a null list.
        return listPlatos.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nombre_plato, txtDescripcion, txtCosto;
        ImageView imgMenu;


        public ViewHolder(View itemView) {
            super(itemView);
            // The ids must exist in item_menu, the layout inflated in onCreateViewHolder.
            nombre_plato = itemView.findViewById(R.id.nombre_plato);
            txtDescripcion = itemView.findViewById(R.id.txtDescripcion);
            txtCosto = itemView.findViewById(R.id.txtCosto);
            imgMenu = itemView.findViewById(R.id.imgMenu);
        }
    }
}
