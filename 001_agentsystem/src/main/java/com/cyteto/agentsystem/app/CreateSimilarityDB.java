/*
 * Command-line job that rebuilds the similarity table from infobit keywords. main builds a
 * PicoContainer from container.xml on the classpath and fetches the knowledge factory. It collects
 * infobits of a fixed set of types, two of them also filtered to language "de", then empties the
 * table and gathers each infobit's keyword set by name. Finally it scores every unordered pair and
 * stores the pairs above 10 through the factory. getAllInfobits and selectInfobits look up the
 * infobit manager in the static container, so they work only after main has filled it.
 */
package com.cyteto.agentsystem.app;

import com.cyteto.agentsystem.learning.SimilarityKnowledgeFactory;
import com.cyteto.infobit.InfobitException;
import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSelector;
import com.cyteto.infobit.data.Content;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Keyworded;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.sf.hibernate.Session;

import org.nanocontainer.script.xml.XStreamContainerBuilder;
import org.nanocontainer.util.ClasspathReader;
import org.picocontainer.defaults.DefaultPicoContainer;

/**
 * This class creates the similarity knowledge that is stored in database table similarity.
 * The similarity knowledge is used by the similarity based recommendation agent.
 */
public class CreateSimilarityDB {

	public final static String	DEFAULT_CONFIG = "agentsystem.properties";	

    static DefaultPicoContainer _container;
    
    /**
     * Class objects looked up once through classForName and reused for later container lookups.
     */
    static Class _cSimilarityKnowledgeFactory;
    static Class _cSession;
    static Class _cInfobitManager;

	/**
	 * Any failure in selection or listing is passed on, so no type is left out unnoticed.
	 */
	public static Collection getAllInfobits( String type ){
		
		Collection result;
		// The type is placed between single quotes in the query text, exactly as given.
		String query = "where infobit.attributes['type']='"+type+"'";
		
		try {
			InfobitSelector selector = CreateSimilarityDB.selectInfobits( query );
			result = selector.listInfobits();
		} catch( Exception ex ){
			throw new RuntimeException( ex );
		}

		return( result );
	}
	
	/**
	 * Works like the single-argument form, but the language attribute must also match.
	 */
	public static Collection getAllInfobits( String type, String language ){
		
		Collection result;
		String query = "where infobit.attributes['type']='"+type+"' and infobit.attributes['language']='"+language+"'";
		
		try {
			InfobitSelector selector = CreateSimilarityDB.selectInfobits( query );
			result = selector.listInfobits();
		} catch( Exception ex ){
			throw new RuntimeException( ex );
		}

		return( result );
	}	
	
	public static void main(String[] args) throws Exception {
	
        _container = new DefaultPicoContainer();
		
		XStreamContainerBuilder builder = new XStreamContainerBuilder(new ClasspathReader("container.xml"));
		builder.populateContainer(_container);
		
		_container.start();		
    
        SimilarityKnowledgeFactory factory = 
            (SimilarityKnowledgeFactory)_container.getComponentInstanceOfType(
                    _cSimilarityKnowledgeFactory ==null?_cSimilarityKnowledgeFactory=classForName("com.cyteto.agentsystem.learning.SimilarityKnowledgeFactory"):_cSimilarityKnowledgeFactory
            );	
       
		// Copied into a new ArrayList so that the following addAll calls extend this copy rather
		// than the collection returned by the selector.
		Collection infobits = new java.util.ArrayList( getAllInfobits( "ivk_doc", "de" ) );
		Collection andere = getAllInfobits( "gl_doc", "de" );
		
		infobits.addAll(andere);
		andere = getAllInfobits("documentation");
		infobits.addAll(andere);
		andere = getAllInfobits("instruction");
		infobits.addAll(andere);
		andere = getAllInfobits("paper");		
		infobits.addAll(andere);		
		andere = getAllInfobits("presentation");
		infobits.addAll(andere);		
		andere = getAllInfobits("news");
		infobits.addAll(andere);		
		andere = getAllInfobits("article");
		infobits.addAll(andere);	
		andere = getAllInfobits("calendar");
		infobits.addAll(andere);		
		andere = getAllInfobits("branchebook");
		infobits.addAll(andere);

		// The table is emptied once every selection has been read, so a failed one leaves the old
		// knowledge in place; each run rebuilds the similarity knowledge from scratch.
		factory.resetDB();

		// all and i only number the progress lines printed for each infobit.
		int all = infobits.size();
		int i = 1;
        
        // hm maps each infobit name to its set of keywords; only infobits with keyworded content
        // get an entry.
        Map hm = new java.util.HashMap();
        Set allKW = new java.util.HashSet();
        
        Session session = (Session)_container.getComponentInstanceOfType(_cSession==null?_cSession=classForName("net.sf.hibernate.Session"):_cSession);
        
        Iterator iter = infobits.iterator();    
		while( iter.hasNext() ){
            
			Infobit infobit = (Infobit)iter.next();	
			System.out.println(""+i+".("+all+") infobit: "+infobit.getName());	

			// An infobit with no actual version, no content, or content that is not Keyworded
			// never enters hm, so it gets no similarity rows.
			if( infobit.getActualVersion() != null){
				if( infobit.getActualVersion().getContent() != null ){
					Content content = infobit.getActualVersion().getContent();
					if( content instanceof Keyworded ){
						
						Set kws = ((Keyworded)content).getKeywords();
						Set kwl = new java.util.HashSet();				
                
						Iterator iter2 = kws.iterator();
						while( iter2.hasNext() ){
							String kw = (String)iter2.next();
							System.out.println("   "+kw);
								
							kwl.add(kw);
                            
                            allKW.add(kw);
							
						}
                        
                        // Keyed by name, so a later infobit with the same name replaces the
                        // earlier keyword set.
                        hm.put( infobit.getName(), kwl );
                        
					}					
				}					
			}		 
            // Clearing the Hibernate session evicts the objects it has loaded, so they do not pile
            // up across the loop.
            session.clear();
            i++;
		}
        
        // compare each infobit
        Map sec = new java.util.HashMap(hm);  
        // sec is a fixed copy for the outer loop while hm shrinks. Removing ib1 from hm before the
        // inner loop means each unordered pair is scored once and no infobit is compared with
        // itself. With names A, B and C, the pairs are A-B, A-C and B-C, in whatever order the
        // HashMap yields.
        Set keys = sec.keySet();
        Iterator it1 = keys.iterator();
        while( it1.hasNext()){
            String ib1 = (String)it1.next();
            
            // remove already compared infobits
            hm.remove(ib1);
            
            Set kw1 = (Set)sec.get(ib1);
            
            Set keysh  = hm.keySet();
            Iterator it2 = keysh.iterator();
            while( it2.hasNext() ){
                String ib2 = (String)it2.next();
                
                
                Set kw2 = (Set)hm.get(ib2);
                
                // a is the union of the two keyword sets.
                Set a = new java.util.HashSet(kw1);
                a.addAll(kw2);
                
                int vergleich=0;
                
                Iterator it =  a.iterator();
                while( it.hasNext()){
                    String keyword = (String)it.next();
                    boolean value1 = kw1.contains(keyword);
                    boolean value2 = kw2.contains(keyword);
                   
                    if((value1==false)&&(value2==false)){
                        vergleich++;
                    } else if((value1==true)&&(value2==true)){
                        vergleich+=3;
                    } 
                }
                
                // The score is vergleich over three times the union size, as a truncated
                // percentage. For kw1={x,y,z} and kw2={y,z,w}, the union has 4 keywords, 2 are
                // shared, vergleich is 6 and 6/12*100 gives 50. Two empty sets give an empty union
                // and stay at 0.
                int prozent=0;
                if( a.size()>0){
                    prozent = (int)((((float)vergleich/(a.size()*3))*100));
                }
                
                           
                // Only pairs scoring above 10 are stored, once per pair, with ib1 and ib2 in the
                // order compared. SimilarityAgent queries both columns, so the direction does not
                // matter.
                if(prozent>10){
                    System.out.println(""+ib1+"<->"+ib2+" "+prozent);
                    factory.addRecommendation(ib1,ib2,prozent);
                }               
            }            
        }
		_container.stop();
		
	}

	/**
	 * Needs _container to have been filled and started by main; the manager class is resolved once
	 * and then cached.
	 */
	public static InfobitSelector selectInfobits( String query ) throws InfobitException {
		 
        InfobitManager manager = (InfobitManager)_container.getComponentInstanceOfType(_cInfobitManager==null?_cInfobitManager=classForName("com.cyteto.infobit.InfobitManager"):_cInfobitManager);
		
		return( manager.selectInfobits( query ) );
	}
    
    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error, so the lookups written
     * inside expressions need no throws clause.
     */
    static Class classForName( String className ){
        try {
            return Class.forName(className);
        } catch( ClassNotFoundException e ){
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }

}
