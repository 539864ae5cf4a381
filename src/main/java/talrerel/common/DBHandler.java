/*
 * Base class for database jobs that share one PostgreSQL connection, opened when the class loads.
 * Its static helpers read and write the Log table, a processed flag per entity name and task
 * number. Subclasses implement doDBJob and report progress through makeProgress, which hands the
 * counter to registered listeners as a DBHandlerEvent. A stop request from indexerStop is recorded
 * in doStop.
 */
package talrerel.common;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Iterator;

public abstract class DBHandler implements StopListener{
	protected Object owner=null;
	private HashSet<DBHandlerListener> listeners = new HashSet<DBHandlerListener>();
	protected boolean doStop=false;
	/**
	 * Shared by every handler and static helper; a failure while opening it throws
	 * ExceptionInInitializerError, so the class cannot be used after it.
	 */
	public static Connection conn=null;
	static{
    	try{
        	Class.forName("org.postgresql.Driver");
        	String url = "jdbc:postgresql://"+Util.dbIP+":5432/"+Util.dbName;
        	System.out.println(url);
            conn =  DriverManager.getConnection(url,Util.dbUser, Util.dbPassword);
        }catch(ClassNotFoundException ex){
            System.out.println("Class Not Found");
            Frame.logger.info("Class Not Found");
            throw new ExceptionInInitializerError(ex);
        }
        catch(SQLException ex){
            System.out.println("Excepiton getting driver:"+ex.getMessage());
            Frame.logger.info("Exception getting driver");
            throw new ExceptionInInitializerError(ex);
        }
		
	}
	/**
	 * Inserts a row with Processed false; errors are printed and logged, not thrown.
	 */
	public static void log(String entity_name,int task){
		PreparedStatement sql_log_insert=null;
		try {
			sql_log_insert=conn.prepareStatement("INSERT INTO \"Log\" (\"EntityName\", \"TaskNumber\", \"Processed\") VALUES (?, ?, false)");
			sql_log_insert.setString(1, entity_name);
			sql_log_insert.setInt(2, task);
			sql_log_insert.executeUpdate();
		}catch(Exception ex)
		{
			System.out.println("Error at Last LogID::"+ex.getMessage());
			Frame.logger.info("Error at Last LogID::"+ex.getMessage());
		}		
		finally
		{
			try{
				sql_log_insert.close();
			}catch(Exception ex){}
		}		
	}
	/**
	 * True only when the first matching Log row has Processed set; no row, an unset flag or a
	 * database error all give false.
	 */
	public static boolean isProcessed(String entity_name,int task){
		ResultSet rs=null;
		PreparedStatement sql_log=null;
		PreparedStatement sql_log_insert=null;
		boolean processed=false;
		try
		{
			sql_log=conn.prepareStatement("SELECT * FROM \"Log\"  WHERE \"EntityName\"=?  AND \"TaskNumber\"=? ",ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_UPDATABLE);
			sql_log.setString(1, entity_name);
			sql_log.setInt(2, task);
			rs=sql_log.executeQuery();
			if(rs.next())
			{
				processed=rs.getBoolean("Processed");
				if(processed)
				{
					rs.close();
					return true;
				}
			}
		}catch(Exception ex)
		{
			System.out.println("Error at Last LogID::"+ex.getMessage());
			Frame.logger.info("Error at Last LogID::"+ex.getMessage());
		}		
		finally
		{
			try{
				rs.close();
				sql_log.close();
				sql_log_insert.close();
			}catch(Exception ex){}
		}	
		return false;
	}
	/**
	 * Acts as check-and-claim: returns true if the pair is already processed, otherwise marks it
	 * processed, by updating the row or inserting one with true, and returns false, so the caller
	 * proceeds and later calls see it as done.
	 */
	public static boolean isForcedProcessed(String entity_name,int task){
		ResultSet rs=null;
		PreparedStatement sql_log=null;
		PreparedStatement sql_log_insert=null;
		boolean processed=false;
		try
		{
			sql_log=conn.prepareStatement("SELECT * FROM \"Log\"  WHERE \"EntityName\"=?  AND \"TaskNumber\"=? ",ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_UPDATABLE);
			sql_log.setString(1, entity_name);
			sql_log.setInt(2, task);
			rs=sql_log.executeQuery();
			if(rs.next())
			{
				processed=rs.getBoolean("Processed");
				if(processed)
				{
					rs.close();
					return true;
				}else
				{
					// Works through the updatable cursor requested with CONCUR_UPDATABLE when the
					// statement was prepared.
					rs.updateBoolean("Processed", true);
					rs.updateRow();
					rs.close();
				}
			}else
			{
				sql_log_insert=conn.prepareStatement("INSERT INTO \"Log\" (\"EntityName\", \"TaskNumber\", \"Processed\") VALUES (?, ?, true)");
				sql_log_insert.setString(1, entity_name);
				sql_log_insert.setInt(2, task);
				sql_log_insert.executeUpdate();
			}
		}catch(Exception ex)
		{
			System.out.println("Error at Last LogID::"+ex.getMessage());
			Frame.logger.info("Error at Last LogID::"+ex.getMessage());
		}		
		finally
		{
			try{
				rs.close();
				sql_log.close();
				sql_log_insert.close();
			}catch(Exception ex){}
		}	
		return false;
	}
	public abstract void doDBJob();
	public void indexerStop(StopEvent e) {
		doStop=true;
	}
	/**
	 * Default of 0 for subclasses that do not override it.
	 */
	public int getMaxRows(){
		return 0;
	}
	
	public DBHandler(Object o){
		owner=o;
	}
	
	public void makeProgress(int counter){
		fireProgressed(counter);
	}
	public synchronized void addDBHandlerListener(
			DBHandlerListener l) {
		listeners.add(l);
	}

	public synchronized void removeDBHandlerListener(
			DBHandlerListener l) {
		listeners.remove(l);
	}

	/**
	 * Calls each registered listener in turn on the caller's thread, in HashSet order.
	 */
	private void fireProgressed(int counter) {
		DBHandlerEvent e = new DBHandlerEvent(this, counter);
		Iterator<DBHandlerListener> it = listeners.iterator();
		while (it.hasNext()) {
			DBHandlerListener l = it.next();
			l.indexerProgressed(e);
		}
	}	
}
