-- The ACLs the portal's content is created with (the DEFAULT_ACL of the infobean factories).
-- Run once before importing start content: mariadb -u portal -pportal portal < 003_infobit/src/main/sql/acl.sql
SET NAMES utf8;
CREATE TABLE IF NOT EXISTS acl (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, name VARCHAR(255) NOT NULL UNIQUE, description VARCHAR(1000)) ENGINE=InnoDB;
INSERT IGNORE INTO acl (name, description) VALUES
  ('default_acl', 'Allgemeine Inhalte'),
  ('article_acl', 'Artikel'),
  ('branchebook_acl', 'Branchenbuch'),
  ('calendar_acl', 'Kalender'),
  ('course_acl', 'Kurse'),
  ('forum_acl', 'Forum'),
  ('graduatemarket_acl', 'Absolventenbörse'),
  ('jobmarket_acl', 'Stellenmarkt'),
  ('news_acl', 'Nachrichten');
