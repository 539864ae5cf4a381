/*
 * Keeps Comparable values in an unbalanced binary search tree without duplicates: smaller values
 * go left and larger ones go right. insert descends from the root by moving the pointer field, so
 * each call first resets pointer to root; search recurses from the root. travers(2) lists the
 * values in ascending order, each followed by a tab.
 */
package talrerel.algorithm;

public class BinaryTree<T extends Comparable>
{
	private TreeNode root;
	private TreeNode pointer=root;

	public void clear()
	{
		root=null;
		pointer=null;
	}

	public String travers(int mode)
	{
		StringBuffer page=new StringBuffer();
		switch(mode)
		{
		case 1:
			{break;}
		case 2:
			{traversInOrder(root,page);break;}
		case 3:
			{break;}
		}
		return page.toString();
	}

	private void traversInOrder(TreeNode node,StringBuffer page)
	{
		if(node.leftChild != null)
			traversInOrder(node.leftChild,page);
		
		// In-order visit: inserting 5, 3 and 8 yields 3, 5, 8, each followed by a tab.
		page.append(node.content.toString()+'\t');
		if(node.rightChild != null)
			traversInOrder(node.rightChild,page);
	}


	public boolean search(T t)
	{
		if (root==null)
			return false;
		else
	      return binarySearchTree(root,t);
	      
	}
	
	public boolean insert(T t)
	{
		if (root==null){
			root= new TreeNode(t);
			pointer=root;
			return true;
		}
		else{
			// The recursive insert reads pointer as its current node, so it must start at root on
			// each call.
			pointer=root;
			return insertBinarySearchTree(t);
		}

	}
	
	private boolean binarySearchTree(TreeNode node,T t)
	{
		boolean found=false;
	    if (node.content.compareTo(t)==0)
	    	found= true;
	    else if(node.content.compareTo(t) >0 && node.leftChild != null)
	    	found= binarySearchTree(node.leftChild,t);
	    else if(node.content.compareTo(t) <0 && node.rightChild != null)
	    	found= binarySearchTree(node.rightChild,t);
	    
	    return found;
	}
	
	private boolean insertBinarySearchTree(T t)
	{
		boolean inserted=true;
		if (pointer==null)
			pointer= new TreeNode(t);
		else if (pointer.content.compareTo(t)==0)
			inserted= false;
	    else if(pointer.content.compareTo(t) >0){
	    	//pointer is always parent
	    	if(pointer.leftChild==null)
	    		pointer.leftChild=new TreeNode(t);
	    	else{
	    		pointer=pointer.leftChild;
	    		inserted=insertBinarySearchTree(t);
	    	}
	    }
	    else if(pointer.content.compareTo(t) <0){
	    	if(pointer.rightChild==null)
	    		pointer.rightChild=new TreeNode(t);
	    	else{
	    		pointer=pointer.rightChild;
	    		inserted=insertBinarySearchTree(t);
	    	}
	    }
	    	
	    return inserted;
	}
}//end of class BinaryTree
