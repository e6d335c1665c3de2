package cl.solnoria.arsdoc.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * vo para contener un array list con los indices de los objetos contenidos en el Map
 *
 */
public class Indexes implements Serializable {
    
    private int offSet = 0;
    private ArrayList indexes = new ArrayList();
    
    public ArrayList getIndexes() {
        return indexes;
    }
    public int getOffSet() {
        return offSet;
    }
    public void setIndexes(ArrayList indexes) {
        this.indexes = indexes;
    }
    public void setOffSet(int offSet) {
        this.offSet = offSet;
    }
    
}
