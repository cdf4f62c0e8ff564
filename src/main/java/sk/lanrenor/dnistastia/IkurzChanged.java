/*
 * Lets code outside the fragment ask it to recompute combined odds.
 */
package sk.lanrenor.dnistastia;

//*****************************************************************************
interface IkurzChanged {
    void updateKurz();
}
