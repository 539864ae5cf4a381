/*
 * Splits ontology names written as slash-separated variants into separate rows. doDBJob reads each
 * entry with EntityType 1 and EntityNameType other than 4 whose name contains a slash. If every
 * later piece is at least 0.7 similar to the first piece by NameEntity, it deletes the row. It
 * then inserts one row per piece, carrying over EntityID, TaxID, EntityNameType and BenchMarkID.
 */
package talrerel.common;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class OntologyProcessor1 extends DBHandler {


	public OntologyProcessor1(Object owner) {
		super(owner);
	}

	@Override
	public void doDBJob() {
		PreparedStatement sql_ontology=null;
		  PreparedStatement sql_insert_ontology=null;		 
		  PreparedStatement sql_delete_ontology=null;
		  ResultSet rs = null;
		  int pbIndex = 0;
		  if (owner instanceof Frame) {
			  ((Frame)owner).addStopListener(this);
		  }
		  try {						  
			  sql_ontology  = conn.prepareStatement("SELECT * FROM \"Ontology\"  WHERE \"EntityType\"=1 AND \"EntityNameType\" <> 4 AND \"EntityName\" like '%/%' ", 
					  ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			  
			  sql_insert_ontology=conn.prepareStatement("INSERT INTO \"Ontology\" (\"EntityID\", \"EntityName\", \"TaxID\", \"EntityNameType\", \"BenchMarkID\", \"EntityType\" ) VALUES (?, ?, ?, ?, ?, 1)");
			  sql_delete_ontology=conn.prepareStatement("Delete from \"Ontology\" Where \"ID\"=?");
			  				  
			  sql_ontology.setFetchSize(500);
			  rs = sql_ontology.executeQuery();
			  
			  while (rs.next()) {
				long ontologyID = rs.getLong("ID");
				int bench = rs.getInt("BenchMarkID");
				String name = rs.getString("EntityName");
				int nameType = rs.getInt("EntityNameType");
				String taxID = rs.getString("TaxID");
				String entityID = rs.getString("EntityID");

				// A name ending in a slash, such as ABC/, splits into a single piece because split
				// drops trailing empty strings, so that row is left unchanged.
				String names[] = name.split("/");

				if (names.length >= 2) {
					boolean doSplit = true;

					NameEntity nameEntity = new NameEntity(names[0]);
					// Similarity is checked without the reverse retry. Example: ABC1/ABC2 digests
					// to abc1 and abc2, scoring 2+2+2-1=5 between bounds -8 and 8, a ratio of
					// 13/16, about 0.81, so the row is split.
					for (int i = 1; i < names.length; i++) {
						if (nameEntity.getSimilarity(new NameEntity(names[i]),false) <0.7)
							doSplit = false;
					}

					if (doSplit) {
						// A failure while replacing one row is logged with that row's ID, and the
						// loop continues with the next row.
						try {
							sql_delete_ontology.setLong(1, ontologyID);
							sql_delete_ontology.executeUpdate();
							for(int i=0; i < names.length; i++)
							{
								sql_insert_ontology.setString(1, entityID);
								// The pieces contain no slash, so the inserted rows do not match
								// the selection filter.
								sql_insert_ontology.setString(2, names[i]);
								sql_insert_ontology.setString(3, taxID);
								sql_insert_ontology.setInt(4, nameType);
								sql_insert_ontology.setInt(5, bench);
								sql_insert_ontology.executeUpdate();						
							}
						}
						catch (Exception ex){
							System.out.println("Error  Log::" + ontologyID + ex.getMessage());
							Frame.logger.info("Error  Log::" + ontologyID + ex.getMessage());
						}
					}
				}

				// Progress advances for every selected row, whether it was split or not.
				pbIndex++;
				makeProgress(pbIndex);
			  }			 
		  } catch(Exception ex) {
			  System.out.println("Error at Last LogID::"+ ex.getMessage());
			  Frame.logger.info("Error at Last LogID::"+ ex.getMessage());
		  } finally {
			  // Only rs and sql_ontology are closed here.
			  try {
				  rs.close();
				  sql_ontology.close();				  
			  } catch(Exception ex) {}
			  
			  if (owner instanceof Frame)
				  ((Frame)owner).removeStopListener(this);
		  }
		  
		  System.out.println("All Done");
	}

}
