/*
 * Builds a decision tree over one database table, predicting the column outputName from the input
 * columns registered through setInput. Every statistic is a grouped SQL count over rows filtered
 * by a node's condition map. buildDecisionTree starts from an unconditioned root. Each node
 * measures output entropy, picks the unused input with the highest gain, adds one child per value
 * of it and recurses, and the finished tree is pruned bottom-up. getOutputEntropy also leaves the
 * node's majority output and its number of distinct outputs in shared fields, which expandTree
 * reads right after the call.
 */
package talrerel.infogain;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import talrerel.common.DBHandler;
import talrerel.common.Frame;

/**
 * Condition maps become "col" IS NOT DISTINCT FROM ? AND ... filters (so a NULL value selects the
 * NULL rows), with values bound in the same key order used to build the string.
 */
public class InfoGainImpl extends DBHandler implements InfoGain {

    /**
     * Candidate columns in registration order; repeated names collapse when copied into the sets
     * in expandTree and areInputsEqual.
     */
    List<String> inputs = new ArrayList<String>();
    /**
     * Written by getOutputEntropy: the output value with the largest count in its last query, the
     * first one reached on ties, or null when no rows matched.
     */
    Object highestOutputValue = null;
    /**
     * Written by getOutputEntropy: the number of output groups under the last conditions; 1 means
     * the node is pure.
     */
    int outputValueCount = 0;
    String outputName = null;
    String tableName = null;
    /**
     * Distinct output values over the whole table, counted once in the constructor; it sizes the
     * count arrays in getOutputEntropy and getInfoGain, since a filtered query cannot return more
     * groups.
     */
    int outputValuesCount = 0;
    DTreeNode root = null;
    /**
     * 
     * @param connection Must support PreparedStatement
     */
    public InfoGainImpl(Object connection,String tableName,String outputName) {
        super(connection);
        this.outputName=outputName;
        this.tableName=tableName;
        // Needs tableName and outputName, so it must follow both assignments; SELECT DISTINCT
        // returns NULL as one more value.
        outputValuesCount=getValues(this.outputName ,null).length;
    }

    /**
     * True when grouping the matching rows by every input not yet in the conditions yields at most
     * one group, so no remaining input can tell those rows apart; false on two or more groups or
     * on any exception.
     */
    private boolean areInputsEqual(Map<String, Object> inputConditions) {
        PreparedStatement sql = null;
        ResultSet rs = null;
        Set<String> set=new HashSet<String>();
        for(String var:inputs)
            set.add(var);
        StringBuffer buff = new StringBuffer();
        set.removeAll(inputConditions.keySet());

        Iterator<String> it=set.iterator();
        String var=null;
        while(it.hasNext()){
            var=it.next();
            buff.append("\"" + var + "\", ");
        }

        // Drops the last ", ": unused inputs A and B give the list "A", "B" used in both SELECT
        // and GROUP BY.
        String groupingStr = buff.substring(0, buff.length() - 2);
        String filterString = null;
        try {
            if (inputConditions != null && inputConditions.size() > 0) {
                buff = new StringBuffer();
                Set<String> keys = inputConditions.keySet();
                Iterator<String> iter = keys.iterator();
                String key;
                while (iter.hasNext()) {
                    key = iter.next();
                    buff.append(" \"" + key + "\" IS NOT DISTINCT FROM ? AND");
                }
                // Removing the final "AND" leaves clauses of the form "col" IS NOT DISTINCT FROM ?
                // joined by AND; the other queries build their filter the same way.
                filterString = buff.substring(0, buff.length() - 3);                
                sql = conn.prepareStatement("SELECT " + groupingStr + " , count(*) FROM \"" + tableName + "\"  WHERE " +
                        filterString + " GROUP BY " + groupingStr, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
                int i = 1;

                // The same keySet is walked again so the nth placeholder receives the nth key's
                // value; the map must not change between the two loops.
                iter = keys.iterator();
                while (iter.hasNext()) {
                    key = iter.next();
                    sql.setObject(i++, inputConditions.get(key));
                }
            } else {
                sql = conn.prepareStatement("SELECT " + groupingStr + " , count(*) FROM \"" + tableName + "\"  " +
                        " GROUP BY " + groupingStr, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            }
            rs = sql.executeQuery();
            int i = 0;
            // Reading stops at the second group because only one-versus-several matters.
            while(rs.next()){
                i++;
                if(i>1)
                    return false;
            }
            return true;
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            Frame.logger.info(ex.getMessage());
        }finally{
            try{rs.close();sql.close();}catch(Exception ex){}
        }
        return false;
    }

    /**
     * Entropy in bits of the output column over rows matching the conditions, H = -sum p*log2 p
     * with p = group count / total. Counts 3 and 1 give p = 0.75 and 0.25 and H ≈ 0.811. The
     * result is 0 when no rows match or the query fails.
     */
    public double getOutputEntropy(Map<String, Object> inputConditions) {
        PreparedStatement sql = null;
        ResultSet rs = null;
        int totalCount = 0;
        double entropy = 0;
        int[] counts = new int[outputValuesCount];
        double[] pmle = new double[outputValuesCount];
        String filterString = null;
        // Resetting first means a node with no matching rows gets null and 0 rather than the
        // previous node's values.
        highestOutputValue=null;
        outputValueCount=0;
        try {
            if (inputConditions != null && inputConditions.size() > 0) {
                StringBuffer buff = new StringBuffer();
                Set<String> keys = inputConditions.keySet();
                Iterator<String> iter = keys.iterator();
                String key;
                while (iter.hasNext()) {
                    key = iter.next();
                    buff.append(" \"" + key + "\" IS NOT DISTINCT FROM ? AND");
                }
                filterString = buff.substring(0, buff.length() - 3);
                sql = conn.prepareStatement("SELECT \"" + outputName + "\" , count(*) as \"CC\" FROM \"" + tableName + "\" WHERE " +
                        filterString + " GROUP BY \"" + outputName + "\" ",
                        ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
                int i = 1;
                iter = keys.iterator();
                while (iter.hasNext()) {
                    key = iter.next();
                    sql.setObject(i++, inputConditions.get(key));
                }
            } else {
                sql = conn.prepareStatement("SELECT \"" + outputName + "\" , count(*) as \"CC\" FROM \"" + tableName + "\"  " +
                        " GROUP BY \"" + outputName + "\" ORDER BY \"" + outputName+"\"",
                        ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            }
            int highestCount=0;
            rs = sql.executeQuery();
            int i = 0;
            while (rs.next()) {
                outputValueCount++;
                // Only a strictly larger count replaces the leader, so on equal counts the earlier
                // group wins; without conditions groups arrive in output-value order.
                counts[i] = rs.getInt("CC");
                if(counts[i]>highestCount){
                    highestCount=counts[i];
                    highestOutputValue=rs.getObject(outputName);
                }
                totalCount += counts[i];
                i++;
            }
            rs.close();
            // With no rows every probability stays 0, which makes the entropy 0.
            if(totalCount>0){
                for (int k = 0; k < counts.length; k++) {
                    pmle[k] = (double)counts[k] / (double)totalCount;
                }
            }
            // Dividing log10 by log10(2) turns the logarithm into base 2, so the entropy is in
            // bits.
            for (int k = 0; k < counts.length; k++) {
                //zero probabilities add nothing to the entropy
                if(pmle[k]>0)
                    entropy += -1 * pmle[k] * (Math.log10(pmle[k]) / Math.log10(2));
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            Frame.logger.info(ex.getMessage());
        } finally {
            try{rs.close();sql.close();}catch(Exception ex){}
        }
        return entropy;
    }

    @Override
    public void doDBJob() {
    }

    @Override
    public void setInput(String variableName) {
        // Null is ignored; nothing stops the same name being added twice.
        if (variableName != null) {
            inputs.add(variableName);
        }
    }

    /**
     * Distinct values of the column among rows matching the conditions, in database order; an
     * exception yields the values read so far.
     */
    private Object[] getValues(String variable, Map<String, Object> inputConditions) {
        PreparedStatement sql=null;
        ResultSet rs=null;
        List values = new ArrayList();
        String filterString = null;
        try {
            if (inputConditions != null && inputConditions.size() > 0) {
                StringBuffer buff = new StringBuffer();
                Set<String> keys = inputConditions.keySet();
                Iterator<String> iter = keys.iterator();
                String key;
                while (iter.hasNext()) {
                    key = iter.next();
                    buff.append(" \"" + key + "\" IS NOT DISTINCT FROM ? AND");
                }
                filterString = buff.substring(0, buff.length() - 3);
                sql = conn.prepareStatement("SELECT distinct \"" + variable + "\" as \"value\"  FROM \"" + tableName + "\" WHERE " +
                        filterString,
                        ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
                int i = 1;
                iter = keys.iterator();
                while (iter.hasNext()) {
                    key = iter.next();
                    sql.setObject(i++, inputConditions.get(key));
                }
            } else {
                sql = conn.prepareStatement("SELECT distinct \"" + variable + "\" as \"value\"  FROM \"" + tableName + "\" ",
                        ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            }
            rs = sql.executeQuery();
            while (rs.next()) {
                values.add(rs.getObject("value"));
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            Frame.logger.info(ex.getMessage());
        } finally {
            try{rs.close();sql.close();}catch(Exception ex){}
        }
        return values.toArray();
    }

    /**
     * Gain is outputEntropy minus the output entropy inside each value of variable, weighted by
     * that value's share of the matching rows. Example: 10 rows, a with 4 yes/0 no, b with 3 yes/3
     * no; average = 0.4*0 + 0.6*1 = 0.6, and with outputEntropy 0.881 the gain is 0.281.
     */
    public double getInfoGain(String variable, Map<String, Object> inputConditions, double outputEntropy) {
        PreparedStatement sql = null;
        ResultSet rs = null;
        double averageEntropy=0,infoGain=0;
        // Array sizes come from the variable's distinct values over the whole table times the
        // distinct outputs, an upper bound on grouped rows under any conditions.
        int variableValuesCount = getValues(variable, null).length;
        int counts[] = new int[variableValuesCount * outputValuesCount];
        int variableCounts[]=new int[variableValuesCount];
        int indexHistory[]=new int[variableValuesCount];
        double[] pmle = new double[variableValuesCount * outputValuesCount];
        String filterString = null;
        try {
            if (inputConditions != null && inputConditions.size() > 0) {
                StringBuffer buff = new StringBuffer();
                Set<String> keys = inputConditions.keySet();
                Iterator<String> iter = keys.iterator();
                String key;
                while (iter.hasNext()) {
                    key = iter.next();
                    buff.append(" \"" + key + "\" IS NOT DISTINCT FROM ? AND");
                }
                filterString = buff.substring(0, buff.length() - 3);
                sql = conn.prepareStatement("SELECT \"" + variable + "\", \"" + outputName + "\" , count(*) as \"CC\"" +
                        " FROM \"" + tableName + "\" WHERE " + filterString + " GROUP BY " +
                        "\"" + variable + "\", \"" + outputName + "\" ORDER BY \"" + variable + "\", \"" + outputName+"\"",
                        ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
                int i = 1;
                iter = keys.iterator();
                while (iter.hasNext()) {
                    key = iter.next();
                    sql.setObject(i++, inputConditions.get(key));
                }
            } else {
                sql = conn.prepareStatement("SELECT \"" + variable + "\", \"" + outputName + "\" , count(*) as \"CC\" FROM \"" + tableName + "\"  " +
                        " GROUP BY \"" + variable + "\", \"" + outputName +
                        "\" ORDER BY \"" + variable + "\", \"" + outputName + "\"", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            }
            // Ordering by variable then output keeps each value's rows contiguous, which lets the
            // loop find group ends by comparing with the previous row.
            rs = sql.executeQuery();
            int valueCount = 0;
            int totalCount = 0;
            Object value;
            Object previousValue = null;
            int rowsCount = 0;
            int i = 0;
            while (rs.next()) {
                value = rs.getObject(variable);
                counts[rowsCount] = rs.getInt("CC");
                if (previousValue != null) {

                    // A changed value closes the previous group: its row total goes to
                    // variableCounts and the index of its last row to indexHistory.
                    if (!previousValue.equals(value)) {
                        variableCounts[i]=valueCount;
                        indexHistory[i]=rowsCount-1;
                        valueCount = 0;
                        i++;
                    }
                }
                totalCount += counts[rowsCount];
                valueCount += counts[rowsCount];
                previousValue = value;
                rowsCount++;
            }
            //close the group of the last value
            indexHistory[i] = rowsCount - 1;
            variableCounts[i]=valueCount;
            //TODO : for a incremental generation, it is better not to calculate these value for values of variables
            //have already been calculated in the parent 
            double variableEntropy = 0;
            i = 0;
            // Second pass: p = count of (value, output) / rows having that value; terms accumulate
            // until the group's last row, where the group entropy is weighted, added to
            // averageEntropy and reset.
            for (int k = 0; k < rowsCount; k++) {
                //avoid division by zero
                if(variableCounts[i]>0){
                    pmle[k] = (double)counts[k] / (double)variableCounts[i];
                }else
                    pmle[k]=0;
                
                variableEntropy += -1 * (pmle[k] * (Math.log10(pmle[k]) / Math.log10(2)));
                //if we are at an indexHistory, we know we should calculate the variable entropy and some other
                // operations
                if (k == indexHistory[i]) {
                    // For value b above, weight = 6/10 and its entropy of 1 bit adds 0.6.
                    double weight=(double)variableCounts[i]/(double)totalCount;
                    averageEntropy+=variableEntropy*weight;
                    //set value to 0 for the next values
                    variableEntropy = 0;
                    i++;
                }
            }
            infoGain=outputEntropy-averageEntropy;
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            Frame.logger.info(ex.getMessage());
        } finally {
            try{rs.close();sql.close();}catch(Exception ex){}
       }
        return infoGain;
    }


    /**
     * Each call builds a fresh tree and replaces any earlier root, so inputs must be registered
     * first.
     */
    public void buildDecisionTree() {
        root=new DTreeNode();
        root.parent=null;
        expandTree(root);

        pruneTree();
    }

    /**
     * Stops with a leaf predicting the most frequent output when all inputs are used, the output
     * is pure, the remaining inputs cannot distinguish rows or none has a positive gain; otherwise
     * adds one child per value of the best variable.
     */
    private void expandTree(DTreeNode parent){
            // Only inputs not already fixed by this node's conditions remain candidates for a
            // split.
            Set<String> varSet=new HashSet<String>();
            for(String var:inputs)
                varSet.add(var);
            if(parent.inputConditions!=null)
                varSet.removeAll(parent.inputConditions.keySet());
            // This call must precede the leaf checks, because they read the highestOutputValue and
            // outputValueCount it sets for this node.
            double outputEnt=getOutputEntropy(parent.inputConditions);
            if(varSet.size()==0){
                //all inputs are already used by the conditions of this node
                parent.predictedValue=highestOutputValue;
                return ;
            }
            if(outputValueCount==1){
                parent.predictedValue=highestOutputValue;
                return;
            }
            if(areInputsEqual(parent.inputConditions)){
                parent.predictedValue=highestOutputValue;
                return;
            }
            Object[] values=null;
            double ig;
            double maxIG=0;
            String maxIGVariable=null;
            // The candidates come from a HashSet, so among equal gains the winner depends on hash
            // order.
            for(String var:varSet){
                ig=getInfoGain(var, parent.inputConditions, outputEnt);
                // Only strictly positive gains are taken; if none is positive the node is a leaf.
                if(ig>maxIG){
                    maxIG=ig;
                    maxIGVariable=var;
                }
            }
            if(maxIGVariable==null){
                parent.predictedValue=highestOutputValue;
                return;
            }
            // Values are taken from rows matching the parent's conditions, so each child covers at
            // least one row.
            values=getValues(maxIGVariable, parent.inputConditions);
            //we want to create values.length children and for each child we call this method recursively
            DTreeNode child=null;
            for(int i=0;i<values.length;i++){
                child=new DTreeNode();
                child.decisionVariable=maxIGVariable;
                child.decisionValue=values[i];
                // Each child copies the parent's conditions and adds its own, so its map describes
                // the whole path from the root.
                child.inputConditions.putAll(parent.inputConditions);
                child.inputConditions.put(maxIGVariable, values[i]);
                child.parent=parent;
                parent.children.add(child);
                // Depth-first: a child's subtree is finished before its next sibling is made, and
                // each level fixes one more input, which bounds the depth.
                expandTree(child);
            }
    }

    private void pruneTree() {
        pruneTree(root);
    }

    /**
     * Prunes the children first; a node whose children are all leaves with one prediction becomes
     * a leaf with that prediction.
     */
    private void pruneTree(DTreeNode node) {
        // Pruning the children first lets collapses cascade upward; a leaf collects no predictions
        // and stays as it is.
        Set<Object> predictions=new HashSet<Object>();
        boolean leaves=true;
        for(DTreeNode child:node.children){
            pruneTree(child);
            leaves&=child.children.isEmpty();
            predictions.add(child.predictedValue);
        }
        if(leaves && predictions.size()==1){
            node.predictedValue=predictions.iterator().next();
            node.children.clear();
        }
    }

    /**
     * Prints one line per node, indented by depth: the output name for the root, variable=value
     * for the others, and "-> prediction" on the leaves.
     */
    public void dumpTree(){
        dumpTree(root, "");
    }

    private void dumpTree(DTreeNode node, String indent){
        // A root predicting "class" from A prints "class" and then, two spaces in, lines such as
        // "A=x -> yes".
        System.out.println(indent + (node.parent==null ? outputName : node.decisionVariable + "=" + node.decisionValue)
                + (node.children.isEmpty() ? " -> " + node.predictedValue : ""));
        for(DTreeNode child:node.children)
            dumpTree(child, indent + "  ");
    }

}
