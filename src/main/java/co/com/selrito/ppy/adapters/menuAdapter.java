/*
 * Shows a list of menus as rows, each with the menu name above a nested vertical list of its
 * dishes. onCreateViewHolder inflates header_list_menu, and the ViewHolder looks up the name view
 * and the inner RecyclerView and gives the inner list a LinearLayoutManager. onBindViewHolder sets
 * the name and attaches a fresh platosAdapter built over that menu's dishes. Row count is the size
 * of listMenu.
 */
package co.com.selrito.ppy.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.com.selrito.ppy.R;
import co.com.selrito.ppy.entities.datosMenu;
import co.com.selrito.ppy.entities.datosPlato;

import java.util.ArrayList;
import java.util.List;

public class menuAdapter extends RecyclerView.Adapter<menuAdapter.ViewHolder> {
    /**
     * Menus to show, one row per element, indexed directly by the bind position; a null list
     * throws in getItemCount.
     */
    List<datosMenu> listMenu;
    SharedPreferences.Editor editor;
    private Context mContext;
    /**
     * Holds only the inner adapter created by the latest bind; each bind overwrites it.
     */
    private platosAdapter adapter;
    private List<datosPlato> listPlatos;

    public menuAdapter(List<datosMenu> listMenu, Context mContext) {
        this.listMenu = listMenu;
        this.mContext = mContext;
    }

    @Override
    public menuAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.header_list_menu, viewGroup, false);
        return new menuAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final menuAdapter.ViewHolder viewHolder, int i) {
        // The menu's dish list is read through getPlatos() in the loop condition below, so a menu
        // whose dish list is null throws there.
        viewHolder.nombreMenu.setText(listMenu.get(i).getNommenu());
        List<datosPlato> mListplato = new ArrayList<>();
        // Every pass assigns the same list, so after the loop mListplato is that menu's dish list,
        // or stays empty when the menu has no dishes.
        for (int j = 0; j < listMenu.get(i).getPlatos().size(); j++) {
            mListplato = listMenu.get(i).getPlatos();
        }
        // A new inner adapter on every bind means a recycled row shows the newly bound menu's
        // dishes, not those of the menu it showed before.
        adapter = new platosAdapter(mListplato, mContext);
        viewHolder.recyclerPlatos.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return listMenu.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerPlatos;
        TextView nombreMenu;

        public ViewHolder(View itemView) {
            super(itemView);
            recyclerPlatos = itemView.findViewById(R.id.recyclerPlatos);
            nombreMenu = itemView.findViewById(R.id.nombre_menu);
            // Set once per holder because holders are reused across binds; it needs the adapter's
            // mContext, which an inner (non-static) class can reach.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            recyclerPlatos.setLayoutManager(mLayoutManager);
        }
    }
}
