/*
 * Matches free-text entity names to Ontology IDs and caches the result in entities as
 * ID-to-percent maps. processEntity splits a name into tokens, intersects the ontology IDs linked
 * to each token, then scores every candidate by the weights of its NormalName tokens that the
 * entity shares, weights that favour rare tokens and sum to 1. simplifyMap then keeps only the
 * best-scoring IDs per entity, and dumpEntities prints the cache.
 */
package talrerel.common;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EntitySearcher extends DBHandler {
	Map<String,Map<Integer,Integer>> entities=new HashMap<String,Map<Integer,Integer>>();
	public EntitySearcher(Object o) {
		super(o);
	}
	public void dumpEntities() {
		Set<String> keys=entities.keySet();
		for(String key:keys) {
			System.out.println(key);
			Map<Integer,Integer> value=entities.get(key);
			if(value.size()>0) {
				Set<Integer> ids=value.keySet();
				for(Integer id:ids) {
					Integer percent=value.get(id);
					System.out.println(id + ":" +percent);
				}
			}
		}
		
	}
	public void processEntity(String entity) {
		// Names already cached or valid numbers are skipped, so each distinct name is scored once.
		if(entities.containsKey(entity))
			return;
		if(Util.isValidNumber(entity))
			return;
		Map<Integer,Integer> map=new HashMap<Integer,Integer>();
		Set<String> token_set=getTokenSet(entity);
		List<Set<Integer>> list=new ArrayList<Set<Integer>>();
		for (String token:token_set)
			list.add(getOntologyIDs(token));
		//get intersection
		Set<Integer> intersection=list.get(0);
		for(int i=1;i<list.size();i++) {
			intersection.retainAll(list.get(i));
		}
		for(Integer id:intersection) {
			String normalName=getNormalName(id);
			List<Token> token_info_list=getTokenInfoList(normalName);
			double sum=0;
			for(int i=0;i<token_info_list.size();i++) {
				Token t=token_info_list.get(i);
				if(token_set.contains(t.token))
					sum+=t.coeffienet;
			}
			// Truncates toward zero, e.g. a weight sum of 0.8 gives 80.
			int percent=(int)(sum*100);
			map.put(id, percent);
		}
		entities.put(entity, map);
	}

	/**
	 * Keeps, for each entity, only the IDs tied at its top percent, e.g. {5:80, 7:80, 9:20}
	 * becomes {5:80, 7:80}; empty maps stay as they are.
	 */
	public void simplifyMap() {
		Set<String> keys=entities.keySet();
		for(String key:keys) {
			Map<Integer,Integer> value=entities.get(key);
			Integer max_percent=0;
			if(value.size()>0) {
				Map<Integer,Integer> new_map=new HashMap<Integer,Integer>();
				Set<Integer> ids=value.keySet();
				for(Integer id:ids) {
					Integer percent=value.get(id);
					if(max_percent<percent) {
						max_percent=percent;
					}
					
				}
				for(Integer id:ids) {
					Integer percent=value.get(id);
					if(max_percent.intValue()==percent.intValue())
						new_map.put(id, percent);
				}
				// Replacing the value of an existing key is not a structural change to the
				// HashMap, so the keySet loop continues without ConcurrentModificationException.
				entities.put(key, new_map);
				value=null;
			}
		}
		
	}
	/**
	 * Weights each distinct token in inverse proportion to its count, normalized to sum to 1, so
	 * the result does not depend on which token comes first: with counts 10 then 40, the ratio is
	 * 4, max_division 1.25, and the weights 0.8 and 0.2.
	 */
	public List<Token> getTokenInfoList(String normalName){
		Set<String> token_set=getTokenSet(normalName);
		List<Token> token_info_list=new ArrayList<Token>();
		for(String token:token_set) {
			Token t=new Token();
			t.token=token;
			t.count=getTokenCount(token);
			token_info_list.add(t);
		}
		double max_division=1.0;
		for(int i=1;i<token_info_list.size();i++) {
			token_info_list.get(i).coeffienet=(double)token_info_list.get(i).count/token_info_list.get(0).count;
			max_division+=1/token_info_list.get(i).coeffienet;
		}
		token_info_list.get(0).coeffienet=1/max_division;
		for(int i=1;i<token_info_list.size();i++) {
			token_info_list.get(i).coeffienet=token_info_list.get(0).coeffienet/token_info_list.get(i).coeffienet;
		}
		return token_info_list;
		
	}
	private int getTokenCount(String token) {
		PreparedStatement sql=null;
		ResultSet rs=null;
		// Tokens missing from the Token table, or a failed query, count as 1.
		int count=1;
		try
		{
			sql=conn.prepareStatement("SELECT \"Count\" FROM \"Token\" WHERE \"Token\"=? " ,ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_READ_ONLY);
			sql.setString(1,token);
			rs=sql.executeQuery();
			if(rs.next())
				count=rs.getInt(1);
			rs.close();
		}catch(Exception ex)
		{
			System.out.println(ex.getMessage());
			Frame.logger.info(ex.getMessage());
		}		
		finally
		{
			try{
				rs.close();
				sql.close();
			}catch(Exception ex){}
		}	
		return count;
	}
	private Set<String> getTokenSet(String normalName) {
		Set<String> set=new HashSet<String>();
		// Splits on spaces, then underscores, matching how EntityNormalizer builds normal names;
		// duplicates collapse in the set.
		String[] groups=normalName.split(" ");
		for(int i=0;i<groups.length;i++) {
			String[] tokens=groups[i].split("_");
			for(int j=0;j<tokens.length;j++) {
				set.add(tokens[j]);
			}
		}
		return set;
	}
	private String getNormalName(int entityID) {
		PreparedStatement sql=null;
		ResultSet rs=null;
		String name=null;
		try
		{
			sql=conn.prepareStatement("SELECT \"NormalName\" FROM \"Ontology\" WHERE \"ID\"=? " ,ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_READ_ONLY);
			sql.setInt(1,entityID);
			rs=sql.executeQuery();
			if(rs.next())
				name=rs.getString(1);
			rs.close();
		}catch(Exception ex)
		{
			System.out.println(ex.getMessage());
			Frame.logger.info(ex.getMessage());
		}		
		finally
		{
			try{
				rs.close();
				sql.close();
			}catch(Exception ex){}
		}	
		return name;
	}
	private Set<Integer> getOntologyIDs(String token) {
		PreparedStatement sql=null;
		ResultSet rs=null;
		Set<Integer> idSet=new HashSet<Integer>();
		try
		{
			// At most 1000 ontology IDs are read per token, so the intersection only considers
			// those rows.
			sql=conn.prepareStatement("SELECT o.\"OntologyID\"  FROM \"Token\" t, \"OntologyToken\" o   WHERE t.\"ID\"=o.\"TokenID\"  " +
					"AND  t.\"Token\"=? LIMIT 1000" ,ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_READ_ONLY);
			sql.setString(1,token);
			rs=sql.executeQuery();
			while(rs.next())
				idSet.add(rs.getInt(1));
			rs.close();
		}catch(Exception ex)
		{
			System.out.println(ex.getMessage());
			Frame.logger.info(ex.getMessage());
		}		
		finally
		{
			try{
				rs.close();
				sql.close();
			}catch(Exception ex){}
		}	
		return idSet;
	}
	public void doDBJob(){}
}
