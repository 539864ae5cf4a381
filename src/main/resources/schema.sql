-- Tables and columns the database jobs use (PostgreSQL). Lexicon.LexiconType: 1 word, 2 suffix,
-- 3 char feature, 4 tag totals, 5 irregular verb; Ontology.EntityType: 1 gene, 2 protein.
CREATE TABLE "Log"("ID" bigserial PRIMARY KEY,"EntityName" text,"TaskNumber" int,"Processed" boolean NOT NULL DEFAULT false,"Desc" text,"EntityNameType" int,"TaxID" varchar(20),"EntityID" varchar(64));
CREATE TABLE "Lexicon"("ID" serial PRIMARY KEY,"Word" text,"PosTag" varchar(16),"Count" int DEFAULT 0,"Count_" int DEFAULT 0,"PMLE" float8,"PMLE_" float8,"LogPMLE" float8,"Percent" float8,"Percent_" float8,"RWord" text,"LexiconType" int NOT NULL);
CREATE TABLE "PosTag"("ID" serial PRIMARY KEY,"Tag1" varchar(16),"Tag2" varchar(16),"Tag3" varchar(16),"Count" int DEFAULT 0,"InitCount" int DEFAULT 0,"PMLE" float8,"PINIT_MLE" float8,"PSmooth" float8);
CREATE TABLE "HMMParam"("ID" serial PRIMARY KEY,"WordCount" int,"SentenceCount" int,"Coeff1gram" float8,"Coeff2gram" float8,"Coeff3gram" float8);
CREATE TABLE "Dictionary"("ID" serial PRIMARY KEY,"Word" varchar(100) UNIQUE,"Stemmed" varchar(100));
CREATE TABLE "Dictionary_"("ID" serial PRIMARY KEY,"Word" text UNIQUE,"Stemmed" text,"Count" int DEFAULT 0);
CREATE TABLE "MaxentTest_"("ID" serial PRIMARY KEY,"Word" text,"MedPostTag" varchar(16),"PennTag" varchar(16),"Sentence" text);
CREATE TABLE "SuffixTagTest_"("ID" serial PRIMARY KEY,"Word" text,"PosTag" varchar(16),"CountingMethod" int,"MainMethod" int,"InterpolateMethod" int,"Sentence" text);
CREATE TABLE "SuffixTagTest"("ID" serial PRIMARY KEY,"Word" text,"PosTag" varchar(16),"CountingMethod" int,"MainMethod" int,"InterpolateMethod" int);
CREATE TABLE "Ontology"("ID" serial PRIMARY KEY,"EntityType" int,"EntityNameType" int,"BenchMarkID" int,"EntityID" varchar(64),"EntityName" text,"TaxID" varchar(20),"NormalName" text,"Processed" boolean NOT NULL DEFAULT false);
CREATE TABLE "Token"("ID" serial PRIMARY KEY,"Token" text UNIQUE,"Count" int DEFAULT 0);
CREATE TABLE "OntologyToken"("OntologyID" int,"TokenID" int,PRIMARY KEY("OntologyID","TokenID"));
CREATE TABLE "TaxNames"("TaxID" int,"TaxName" varchar(150));
CREATE TABLE "TaxNodes"("TaxID" int,"ParentTaxID" int,"Rank" varchar(64),"EmblCode" varchar(16),"DivisionID" int);
CREATE TABLE "GeneInfo"("ID" bigserial PRIMARY KEY,"TaxID" int,"DatabaseID" varchar(32),"GeneID" varchar(40),"NormalizedGeneID" varchar(40),"NameType" int);
CREATE TABLE "GeneOntology"("GOID" int,"Name" varchar(150),"NameSpace" int);
CREATE TABLE "GORelationship"("GOID_A" int,"GOID_B" int,"Relationship" varchar(64));
CREATE TABLE "Protein"("ProteinID" varchar(32),"AminoAcid" int,"Reviewed" boolean,"Existence" int,"TaxID" int,"PubMedID" int,"SourceFile" char(1));
CREATE TABLE "ProteinACC"("ProteinID" varchar(32),"ProteinAcc" varchar(32),"SourceFile" char(1));
CREATE TABLE "ProteinGO"("ProteinID" varchar(32),"GOID" int,"SourceFile" char(1));
CREATE TABLE "ProteinGene"("ProteinID" varchar(32),"GeneID" varchar(40),"NormalizedGeneID" varchar(40),"NameType" int,"SourceFile" char(1));
CREATE TABLE "ProteinGO2"("ProteinID" varchar(32),"ProteinAcc" varchar(32),"GOID" int,"Evidence" varchar(8));
CREATE INDEX ON "Lexicon"("LexiconType","Word","PosTag");
CREATE INDEX ON "PosTag"("Tag1","Tag2","Tag3");
CREATE INDEX ON "Ontology"("EntityName");
CREATE INDEX ON "Ontology"("NormalName");
CREATE INDEX ON "Ontology"("TaxID");
