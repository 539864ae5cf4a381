package talrerel.infogain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Decision tree node; inputConditions holds every variable=value test on the path from the root,
 * including this node's own decisionVariable=decisionValue.
 */
public class DTreeNode {
    Map<String,Object> inputConditions=new HashMap<String, Object>();
    DTreeNode parent=null;
    List<DTreeNode>children=new ArrayList<DTreeNode>();
    
    String decisionVariable=null;
    Object decisionValue=null;
    /**
     * Set on the leaves: the most frequent output value under the node's conditions.
     */
    Object predictedValue=null;

    public DTreeNode() {
        
    }

}
