/*
 * Wraps an order's datosPlato list in one Serializable object.
 */
package co.com.selrito.ppy.entities;

import java.io.Serializable;
import java.util.List;

public class listPedido implements Serializable {

    /**
     * Keeps the caller's list, not a copy, so later edits to it show here.
     */
    public listPedido(List<datosPlato> datosPlatoList){
        this.pedido = datosPlatoList;
    }

    List<datosPlato> pedido;

    public List<datosPlato> getPedido() {
        return pedido;
    }

    public void setPedido(List<datosPlato> pedido) {
        this.pedido = pedido;
    }



}
