-- Tables of the recommendation agents (001_agentsystem), used by plain JDBC.
-- bin/start-db loads this file into the database portal; it can run again without harm.

CREATE TABLE IF NOT EXISTS similarity (
  info1 VARCHAR(255) NOT NULL,
  info2 VARCHAR(255) NOT NULL,
  similarity INT NOT NULL,
  KEY similarity_info1 (info1),
  KEY similarity_info2 (info2)
);

CREATE TABLE IF NOT EXISTS mostwanted (
  id VARCHAR(255) NOT NULL PRIMARY KEY,
  counter INT NOT NULL,
  type VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS useractivity (
  request VARCHAR(255) NOT NULL,
  recommendation VARCHAR(255) NOT NULL,
  counter INT NOT NULL,
  PRIMARY KEY (request, recommendation)
);

CREATE TABLE IF NOT EXISTS clicks (
  prev VARCHAR(255),
  clicked VARCHAR(255),
  pos VARCHAR(32),
  agent VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS recommended (
  agent VARCHAR(255),
  pos INT,
  rec VARCHAR(255),
  counter INT
);

CREATE TABLE IF NOT EXISTS rated (
  recommendation VARCHAR(255),
  agent VARCHAR(255),
  pos INT,
  rate VARCHAR(32),
  prev VARCHAR(255)
);
